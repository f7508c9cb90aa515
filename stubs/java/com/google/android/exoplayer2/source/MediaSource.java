// Stand-in for ExoPlayer 2.7 (not served): a media source the player prepares.
package com.google.android.exoplayer2.source;

import java.io.IOException;

/**
 * ExoPlayer's sources instead report a timeline to a listener when they are prepared.
 */
public interface MediaSource {
    /** Loads the source (off the main thread); returns its duration in ms or C.TIME_UNSET. */
    long prepareSource() throws IOException;
}
