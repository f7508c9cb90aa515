// Stand-in for ExoPlayer 2.7 (not served): the segment extractors (the stand-in extracts nothing).
package com.google.android.exoplayer2.source.hls;

public interface HlsExtractorFactory {
    HlsExtractorFactory DEFAULT = new HlsExtractorFactory() {
    };
}
