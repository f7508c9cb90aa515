// Stand-in for ExoPlayer 2.7 (not served): HTTP data sources sending the given user agent.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {
    private final String userAgent;

    /**
     * Listener ignored; ExoPlayer reports transfers to it.
     */
    public DefaultHttpDataSourceFactory(String userAgent, TransferListener<? super DataSource> listener) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return uri -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setRequestProperty("User-Agent", userAgent);
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                connection.disconnect();
                // A plain IOException; ExoPlayer throws InvalidResponseCodeException carrying the
                // code.
                throw new IOException("Response code: " + code);
            }
            return connection.getInputStream();
        };
    }
}
