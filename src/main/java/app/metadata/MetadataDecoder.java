package app.metadata;

import com.google.android.exoplayer2.metadata.Metadata;

/**
 * A decoder for metadata.
 */
public interface MetadataDecoder {

  /**
   * Decodes metadata carried by the given input buffer.
   *
   * @param inputBuffer The input buffer to decode.
   * @return The decoded metadata object.
   */
  Metadata decode(InputBuffer inputBuffer);

}
