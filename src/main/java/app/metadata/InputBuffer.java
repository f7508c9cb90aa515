package app.metadata;

import decoder.DecoderInputBuffer;

/**
 * Decoder input buffer that also carries the subsample offset of its format.
 */
public final class InputBuffer extends DecoderInputBuffer {

  /**
   * Taken from the current format before the buffer is decoded.
   */
  public long subsampleOffsetUs;

  public InputBuffer() {
    super(1);
  }

}
