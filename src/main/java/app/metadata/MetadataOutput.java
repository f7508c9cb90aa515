package app.metadata;

import com.google.android.exoplayer2.metadata.Metadata;

/**
 * Receives metadata from a renderer.
 */
public interface MetadataOutput {

  /**
   * Called when there is metadata associated with the current playback time.
   *
   * @param metadata The metadata.
   */
  void onMetadata(Metadata metadata);

}
