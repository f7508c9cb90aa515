// Stand-in for ExoPlayer 2.7 (not served): data sources for HLS playlists and segments.
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.upstream.DataSource;

public interface HlsDataSourceFactory {
    DataSource createDataSource(int dataType);
}
