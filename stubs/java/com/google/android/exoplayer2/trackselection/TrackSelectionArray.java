// Stand-in for ExoPlayer 2.7 (not served): the selected tracks (none in the stand-in).
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
    /**
     * Always 0 here; ExoPlayer's array has one entry per renderer.
     */
    public final int length = 0;
}
