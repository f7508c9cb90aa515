/*
 * Stores a grid of byte cells, indexed as row then column, and prints it as text; the only
 * constructor sets kind to 0, so toString always takes its grid branch.
 */
package util.matrix;

import java.lang.reflect.Array;

public final class BitMatrix {

  public final int kind;

  public Object[] bits;

  public int width;

  public int height;

  public BitMatrix(int width, int height) {
    this.kind = 0;
    // Allocates height rows of width bytes, so a cell is bits[y][x] and every cell starts at 0.
    this.bits = (byte[][]) Array.newInstance(byte.class, height, width);
    this.width = width;
    this.height = height;
  }

  @Override
  public String toString() {
    switch (kind) {
      case 0:
        {
          // Two characters per cell plus a newline per row; a 2-by-1 grid holding 1 and -1 prints
          // " 1", then two spaces, then a newline.
          StringBuilder result = new StringBuilder(2 * width * height + 2);
          for (int i = 0; i < height; i++) {
            byte[] bitsI = ((byte[][]) bits)[i];
            for (int j = 0; j < width; j++) {
              switch (bitsI[j]) {
                case 0:
                  result.append(" 0");
                  break;
                case 1:
                  result.append(" 1");
                  break;
                default:
                  result.append("  ");
                  break;
              }
            }
            result.append('\n');
          }
          return result.toString();
        }
    }
    return super.toString();
  }

  public byte get(int x, int y) {
    return ((byte[][]) bits)[y][x];
  }

  /**
   * Only the low 8 bits are kept: 257 stores 1 and 255 stores -1, which toString prints as blank.
   */
  public void setValue(int x, int y, int value) {
    ((byte[][]) bits)[y][x] = (byte) value;
  }

  public void setBit(int x, int y, boolean bit) {
    ((byte[][]) bits)[y][x] = (byte) (bit ? 1 : 0);
  }
}
