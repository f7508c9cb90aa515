// Stand-in for ExoPlayer 2.7 (not served): local files and content URIs are read directly,
// everything else through the given (HTTP) factory.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

import java.io.FileInputStream;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final DataSource.Factory baseFactory;

    /**
     * The listener is ignored, unlike ExoPlayer, which hands it to each source it makes.
     */
    public DefaultDataSourceFactory(Context context, TransferListener<? super DataSource> listener, DataSource.Factory baseFactory) {
        this.context = context.getApplicationContext();
        this.baseFactory = baseFactory;
    }

    @Override
    public DataSource createDataSource() {
        return uri -> {
            String scheme = uri.getScheme();
            if (scheme == null || "file".equals(scheme)) {
                return new FileInputStream(uri.getPath());
            }
            if ("content".equals(scheme) || "android.resource".equals(scheme)) {
                return context.getContentResolver().openInputStream(uri);
            }
            return baseFactory.createDataSource().open(uri);
        };
    }
}
