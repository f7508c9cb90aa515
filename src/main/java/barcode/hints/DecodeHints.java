/*
 * Builds fixed ZXing decode-hint maps, one per group of barcode formats, in static initializers
 * that run once, in textual order, when the class is first used. Every map holds the same three
 * entries: the formats a reader may try, TRY_HARDER set to true, and CHARACTER_SET "utf-8". The
 * maps are public, mutable EnumMaps, so a caller that changes one changes it for every later user
 * of that map.
 */
package barcode.hints;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

public final class DecodeHints {

  /**
   * All seventeen formats added in the block below, linear and two-dimensional alike.
   */
  public static final EnumMap<DecodeHintType,Object> ALL_HINTS;

  static {
    ALL_HINTS = new EnumMap<>(DecodeHintType.class);
    List<BarcodeFormat> allFormats = new ArrayList<BarcodeFormat>();
    allFormats.add(BarcodeFormat.AZTEC);
    allFormats.add(BarcodeFormat.CODABAR);
    allFormats.add(BarcodeFormat.CODE_39);
    allFormats.add(BarcodeFormat.CODE_93);
    allFormats.add(BarcodeFormat.CODE_128);
    allFormats.add(BarcodeFormat.DATA_MATRIX);
    allFormats.add(BarcodeFormat.EAN_8);
    allFormats.add(BarcodeFormat.EAN_13);
    allFormats.add(BarcodeFormat.ITF);
    allFormats.add(BarcodeFormat.MAXICODE);
    allFormats.add(BarcodeFormat.PDF_417);
    allFormats.add(BarcodeFormat.QR_CODE);
    allFormats.add(BarcodeFormat.RSS_14);
    allFormats.add(BarcodeFormat.RSS_EXPANDED);
    allFormats.add(BarcodeFormat.UPC_A);
    allFormats.add(BarcodeFormat.UPC_E);
    allFormats.add(BarcodeFormat.UPC_EAN_EXTENSION);
    // POSSIBLE_FORMATS takes a collection of BarcodeFormat values; readers that honor the hint
    // don't try a format missing from it.
    ALL_HINTS.put(DecodeHintType.POSSIBLE_FORMATS, allFormats);
    ALL_HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    // CHARACTER_SET names the text encoding used when the barcode itself doesn't declare one.
    ALL_HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
  }

  /**
   * Thirteen formats, the same as ALL_HINTS minus AZTEC, DATA_MATRIX, MAXICODE and QR_CODE.
   */
  public static final EnumMap<DecodeHintType,Object> ONE_D_HINTS;

  static {
    ONE_D_HINTS = new EnumMap<>(DecodeHintType.class);
    List<BarcodeFormat> oneDFormats = new ArrayList<BarcodeFormat>();
    oneDFormats.add(BarcodeFormat.CODABAR);
    oneDFormats.add(BarcodeFormat.CODE_39);
    oneDFormats.add(BarcodeFormat.CODE_93);
    oneDFormats.add(BarcodeFormat.CODE_128);
    oneDFormats.add(BarcodeFormat.EAN_8);
    oneDFormats.add(BarcodeFormat.EAN_13);
    oneDFormats.add(BarcodeFormat.ITF);
    oneDFormats.add(BarcodeFormat.PDF_417);
    oneDFormats.add(BarcodeFormat.RSS_14);
    oneDFormats.add(BarcodeFormat.RSS_EXPANDED);
    oneDFormats.add(BarcodeFormat.UPC_A);
    oneDFormats.add(BarcodeFormat.UPC_E);
    oneDFormats.add(BarcodeFormat.UPC_EAN_EXTENSION);
    ONE_D_HINTS.put(DecodeHintType.POSSIBLE_FORMATS, oneDFormats);
    ONE_D_HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    ONE_D_HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
  }

  /**
   * The four formats left out of ONE_D_HINTS; with its thirteen they make up exactly the seventeen
   * of ALL_HINTS.
   */
  public static final EnumMap<DecodeHintType,Object> TWO_D_HINTS;

  static {
    TWO_D_HINTS = new EnumMap<>(DecodeHintType.class);
    List<BarcodeFormat> twoDFormats = new ArrayList<BarcodeFormat>();
    twoDFormats.add(BarcodeFormat.AZTEC);
    twoDFormats.add(BarcodeFormat.DATA_MATRIX);
    twoDFormats.add(BarcodeFormat.MAXICODE);
    twoDFormats.add(BarcodeFormat.QR_CODE);
    TWO_D_HINTS.put(DecodeHintType.POSSIBLE_FORMATS, twoDFormats);
    TWO_D_HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    TWO_D_HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
  }

  public static final EnumMap<DecodeHintType,Object> QR_HINTS;

  static {
    QR_HINTS = new EnumMap<>(DecodeHintType.class);
    // Collections.singletonList is immutable, so unlike the ArrayList-backed maps this format list
    // can't be changed through the map; an add on it throws UnsupportedOperationException.
    QR_HINTS.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
    QR_HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    QR_HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
  }

  /**
   * Same shape as QR_HINTS, with CODE_128 as its only format.
   */
  public static final EnumMap<DecodeHintType,Object> CODE128_HINTS;

  static {
    CODE128_HINTS = new EnumMap<>(DecodeHintType.class);
    CODE128_HINTS.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.CODE_128));
    CODE128_HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    CODE128_HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
  }

  /**
   * Same shape as QR_HINTS, with EAN_13 as its only format.
   */
  public static final EnumMap<DecodeHintType,Object> EAN13_HINTS;

  static {
    EAN13_HINTS = new EnumMap<>(DecodeHintType.class);
    EAN13_HINTS.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.EAN_13));
    EAN13_HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    EAN13_HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
  }

  /**
   * Four formats: QR_CODE, UPC_A, EAN_13 and CODE_128; UPC_E and EAN_8 aren't in the list, so they
   * aren't tried with this map.
   */
  public static final EnumMap<DecodeHintType,Object> PRODUCT_HINTS;

  static {
    PRODUCT_HINTS = new EnumMap<>(DecodeHintType.class);
    List<BarcodeFormat> productFormats = new ArrayList<BarcodeFormat>();
    productFormats.add(BarcodeFormat.QR_CODE);
    productFormats.add(BarcodeFormat.UPC_A);
    productFormats.add(BarcodeFormat.EAN_13);
    productFormats.add(BarcodeFormat.CODE_128);
    PRODUCT_HINTS.put(DecodeHintType.POSSIBLE_FORMATS, productFormats);
    PRODUCT_HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    PRODUCT_HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
  }
}
