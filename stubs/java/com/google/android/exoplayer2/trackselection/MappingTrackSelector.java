// Stand-in for ExoPlayer 2.7 (not served): a selector that maps tracks to renderers. The
// stand-in's player renders what its source reports, so every track type counts as playable.
package com.google.android.exoplayer2.trackselection;

public abstract class MappingTrackSelector extends TrackSelector {
    private MappedTrackInfo currentMappedTrackInfo;

    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return currentMappedTrackInfo;
    }

    @Override
    public void onSelected() {
        currentMappedTrackInfo = new MappedTrackInfo();
    }

    public static final class MappedTrackInfo {
        public static final int RENDERER_SUPPORT_PLAYABLE_TRACKS = 3;

        public int getTrackTypeRendererSupport(int trackType) {
            // Always playable here, whatever the type; ExoPlayer reports each renderer's actual
            // support.
            return RENDERER_SUPPORT_PLAYABLE_TRACKS;
        }
    }
}
