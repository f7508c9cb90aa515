// Stand-in for ExoPlayer 2.7 (not served): picks the tracks once a source is prepared.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
    /** Called by the player when a source has been prepared. */
    public abstract void onSelected();
}
