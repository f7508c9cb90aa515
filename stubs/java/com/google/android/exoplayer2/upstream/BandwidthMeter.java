// Stand-in for ExoPlayer 2.7 (not served): estimates the bandwidth.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
