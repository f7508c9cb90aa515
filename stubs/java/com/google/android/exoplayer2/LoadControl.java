// Stand-in for ExoPlayer 2.7 (not served): buffering policy (the stand-in has none to apply).
package com.google.android.exoplayer2;

public interface LoadControl {
}
