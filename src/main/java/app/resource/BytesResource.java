/*
 * Wraps a non-null byte array as a Glide resource whose size is the array's length; get returns
 * the same array every time, and recycle leaves it untouched.
 */
package app.resource;

import com.bumptech.glide.load.engine.Resource;

import java.util.Objects;

public final class BytesResource implements Resource<byte[]> {

  public final byte[] bytes;

  public BytesResource(byte[] bytes) {
    // A null array throws NullPointerException with this message.
    this.bytes = Objects.requireNonNull(bytes, "Argument must not be null");
  }


  @Override
  public final Class<byte[]> getResourceClass() {
    return byte[].class;
  }

  @Override
  public final byte[] get() {
    return bytes;
  }

  @Override
  public final int getSize() {
    return bytes.length;
  }

  @Override
  public final void recycle() {
    // Do nothing.
  }
}
