/*
 * Loads an image URL over OkHttp as an InputStream for Glide. loadData builds a request from the
 * GlideUrl, its headers and an optional extra header map, stores the callback and enqueues the
 * call with this object as the OkHttp callback. On a 2xx status, onResponse hands a length-wrapped
 * body stream to the callback; any other status is reported as an HttpException, and onFailure
 * reports the IOException. cancel stops the stored call. cleanup closes what onResponse kept and
 * drops the callback, so it belongs after the load has finished or been abandoned.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class HttpStreamFetcher implements DataFetcher<InputStream>, Callback {
    /**
     * Volatile because cancel() may run on a different thread from the one that set the call in
     * loadData().
     */
    public volatile Call call;
    public DataFetcher.DataCallback<? super InputStream> callback;
    public final Call.Factory callFactory;
    public final GlideUrl glideUrl;
    /**
     * Extra headers sent after the URL's own; when null, only the GlideUrl headers are sent.
     */
    public Map<String, String> headers;
    /**
     * Set in onResponse whatever the status, so cleanup can close error bodies that were never
     * read.
     */
    public ResponseBody responseBody;
    public InputStream stream;

    public HttpStreamFetcher(Call.Factory callFactory, GlideUrl glideUrl, Map<String, String> headers) {
        this.callFactory = callFactory;
        this.glideUrl = glideUrl;
        this.headers = headers;
    }

    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    /**
     * Closes the stream first, ignoring its IOException, then the body. Both are null-checked, so
     * calling this before any response arrives does nothing but clear the callback.
     */
    @Override
    public final void cleanup() {
        try {
            InputStream inputStream = this.stream;
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException unused) {
        }
        ResponseBody body = this.responseBody;
        if (body != null) {
            body.close();
        }
        // Clearing the callback means any later onFailure() or onResponse() on this fetcher would throw a
        // NullPointerException.
        this.callback = null;
    }

    /**
     * Does nothing until loadData has stored a call.
     */
    @Override
    public final void cancel() {
        Call currentCall = this.call;
        if (currentCall != null) {
            currentCall.cancel();
        }
    }

    @Override
    public final DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(this.glideUrl.toStringUrl());
            // addHeader appends rather than replaces, so a name present both here and in the extra
            // map is sent twice, with the GlideUrl value first.
            for (Map.Entry<String, String> entry : this.glideUrl.getHeaders().entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
            Map<String, String> map = this.headers;
            if (map != null) {
                for (Map.Entry<String, String> entry2 : map.entrySet()) {
                    requestBuilder.addHeader(entry2.getKey(), entry2.getValue());
                }
            }
            Request request = requestBuilder.build();
            // The callback is stored before enqueue because OkHttp may deliver onResponse or
            // onFailure on another thread as soon as the call is queued.
            this.callback = callback;
            Call newCall = this.callFactory.newCall(request);
            this.call = newCall;
            newCall.enqueue(this);
        } catch (Exception e) {
            // Any exception while building or queuing the request is reported at once on the
            // caller's thread. One example is the IllegalArgumentException OkHttp throws for a
            // malformed URL.
            callback.onLoadFailed(e);
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        this.callback.onLoadFailed(e);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ResponseBody body = response.body();
        this.responseBody = body;
        int code = response.code();
        // Only 200 to 299 counts as success; any other code, such as 404 or 500, ends in an
        // HttpException carrying the response message and that code.
        if (code >= 200 && code < 300) {
            Objects.requireNonNull(body, "Argument must not be null");
            long contentLength = body.contentLength();
            InputStream inputStream = this.responseBody.byteStream();
            // The body stream is wrapped with the declared content length, which OkHttp gives as
            // -1 when unknown, and kept so cleanup can close it.
            this.stream = ContentLengthInputStream.obtain(inputStream, contentLength);
            this.callback.onDataReady(this.stream);
            return;
        }
        // Header values are read but not used.
        Request request = response.request();
        Headers requestHeaders = request.headers();
        Iterator<String> it = requestHeaders.names().iterator();
        while (it.hasNext()) {
            String next = it.next();
            requestHeaders.values(next).get(0);
        }
        Headers responseHeaders = response.headers();
        Iterator<String> it2 = responseHeaders.names().iterator();
        while (it2.hasNext()) {
            String next2 = it2.next();
            responseHeaders.values(next2).get(0);
        }
        Objects.toString(this.glideUrl);
        this.callback.onLoadFailed(new HttpException(response.message(), code, null));
    }
}
