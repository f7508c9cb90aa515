// Stand-in for ExoPlayer 2.7 (not served): told about data transfers (nothing calls it here).
package com.google.android.exoplayer2.upstream;

public interface TransferListener<S> {
}
