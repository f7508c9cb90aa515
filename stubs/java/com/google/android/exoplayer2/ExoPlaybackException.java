// Stand-in for ExoPlayer 2.7 (not served): a playback error, here always from the source.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
