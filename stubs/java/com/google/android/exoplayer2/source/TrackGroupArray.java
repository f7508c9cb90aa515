// Stand-in for ExoPlayer 2.7 (not served): the track groups of a source (the stand-in reports none).
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    /**
     * Always 0 here; ExoPlayer's array holds the track groups it is given.
     */
    public final int length = 0;
}
