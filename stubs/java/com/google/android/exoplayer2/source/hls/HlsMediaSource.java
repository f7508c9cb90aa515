// Stand-in for ExoPlayer 2.7 (not served): an HLS source in the fork's catch-up form, with
// a load-error policy, a retry count and the programme's time range. Preparing it reads the
// plain HLS media playlist (#EXTM3U, #EXTINF, segment URLs) through the data source, asking for
// the time range as the query parameters starttime and endtime (seconds since the epoch); a
// playlist without segments is an error. Its duration is the sum of the segments of an ended
// playlist, else unknown (live).
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import loading.LoadErrorPolicy;
import ranges.TimeRange;

public final class HlsMediaSource implements MediaSource {
    public final Uri uri;
    public final TimeRange timeRange;
    private final HlsDataSourceFactory dataSourceFactory;
    private final int minLoadableRetryCount;

    /**
     * The extractor factory, load-error policy, handler and listener are dropped; ExoPlayer's
     * source keeps them to read segments and report events.
     */
    public HlsMediaSource(Uri uri, HlsDataSourceFactory dataSourceFactory, HlsExtractorFactory extractorFactory,
                          LoadErrorPolicy loadErrorPolicy, int minLoadableRetryCount, Handler eventHandler,
                          Object eventListener, TimeRange timeRange) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.minLoadableRetryCount = minLoadableRetryCount;
        this.timeRange = timeRange;
    }

    @Override
    public long prepareSource() throws IOException {
        IOException last = null;
        // Retries at once here, while ExoPlayer waits longer after each failed load.
        for (int attempt = 0; attempt <= minLoadableRetryCount; attempt++) {
            try {
                return readPlaylist();
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }

    private long readPlaylist() throws IOException {
        DataSource dataSource = dataSourceFactory.createDataSource(0);
        double segmentSeconds = 0;
        int segments = 0;
        boolean ended = false;
        Uri playlist = uri;
        if (timeRange != null && timeRange.startTime != null && timeRange.endTime != null) {
            playlist = uri.buildUpon().appendQueryParameter("starttime", timeRange.startTime)
                    .appendQueryParameter("endtime", timeRange.endTime).build();
        }
        try (InputStream in = dataSource.open(playlist);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line = reader.readLine();
            if (line == null || !line.trim().startsWith("#EXTM3U")) {
                throw new IOException("Not an HLS playlist: " + uri);
            }
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("#EXTINF:")) {
                    String value = line.substring(8);
                    int comma = value.indexOf(',');
                    segmentSeconds += Double.parseDouble(comma >= 0 ? value.substring(0, comma) : value);
                } else if (!line.isEmpty() && !line.startsWith("#")) {
                    segments++;
                } else if (line.startsWith("#EXT-X-ENDLIST")) {
                    ended = true;
                }
            }
        }
        if (segments == 0) {
            throw new IOException("No segments in " + playlist);
        }
        return ended ? (long) (segmentSeconds * 1000) : C.TIME_UNSET;
    }
}
