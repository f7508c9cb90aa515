package com.views;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.rendara.listeners.OnSimpleActListener;

import java.io.InputStream;
import java.util.Map;

import app.ui.HttpStreamFetcher;
import okhttp3.OkHttpClient;
import startup.AppConfig;

/**
 * Glide loads images through the app's OkHttp client (set by MainActivity): refresh() registers a
 * GlideUrl loader built on HttpStreamFetcher once the client and context are there.
 */
public final class MGlideModule {
    public static OkHttpClient client;
    public static AppConfig actManager;
    public static Context appContext;
    public static ModelLoaderFactory<GlideUrl, InputStream> urlLoader;
    public static boolean started;
    public static boolean active;

    public static synchronized void refresh() {
        OkHttpClient current = client;
        Context context = appContext;
        if (current == null || context == null) {
            return;
        }
        urlLoader = new UrlLoaderFactory(current);
        Glide.get(context).getRegistry().replace(GlideUrl.class, InputStream.class, urlLoader);
    }

    /** Registers the loader again when the session has (re)connected. */
    public static final class NetActListener extends OnSimpleActListener {
        public final Object owner;

        public NetActListener(Object owner) {
            this.owner = owner;
        }

        @Override
        public void onAct(boolean ok, String msg) {
            if (ok) {
                refresh();
            }
        }
    }

    public static final class UrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        public final OkHttpClient client;

        public UrlLoaderFactory(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
            return new ModelLoader<GlideUrl, InputStream>() {
                @Override
                public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                    Map<String, String> headers = url.getHeaders();
                    return new LoadData<>(url, new HttpStreamFetcher(client, url, headers));
                }

                @Override
                public boolean handles(GlideUrl url) {
                    return true;
                }
            };
        }

        @Override
        public void teardown() {
        }
    }
}
