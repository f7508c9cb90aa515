// Stand-in for ExoPlayer 2.7 (not served): the renderers a player is built with (no renderers in the stand-in).
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
