package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import q2.l_2;

import z7.b0_2;
import z7.d0_2;
import z7.r_2;
import z7.v_2;
import z7.x_2;
import z7.y_2;

/**
 * Glide data fetcher that loads an image URL through an HTTP call and hands the response body
 * stream to Glide; it also receives the call's own success and failure callbacks.
 */
public final class HttpStreamFetcher implements com.bumptech.glide.load.data.d_2<InputStream>, z7.e_2 {
    /**
     * Volatile because cancel() may run on a different thread from the one that set the call in
     * e().
     */
    public volatile x_2 call;
    public com.bumptech.glide.load.data.d_2.a_2<? super InputStream> callback;
    public final z7.d_2.a_2 callFactory;
    public final f1.f_2 glideUrl;
    public Map<String, String> headers;
    public d0_2 responseBody;
    public u1.c_2 stream;

    public HttpStreamFetcher(z7.d_2.a_2 callFactory, f1.f_2 glideUrl, Map<String, String> headers) {
        this.callFactory = callFactory;
        this.glideUrl = glideUrl;
        this.headers = headers;
    }

    @Override
    public final Class<InputStream> a() {
        return InputStream.class;
    }

    @Override
    public final void b() {
        try {
            InputStream inputStream = this.stream;
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException unused) {
        }
        // The body is closed even when the stream close failed, since that IOException is
        // swallowed above.
        d0_2 body = this.responseBody;
        if (body != null) {
            body.close();
        }
        // Clearing the callback means any later c() or d() on this fetcher would throw a
        // NullPointerException.
        this.callback = null;
    }

    @Override
    public final void cancel() {
        x_2 currentCall = this.call;
        if (currentCall != null) {
            currentCall.a();
        }
    }

    @Override
    public final z0.a_2 getDataSource() {
        return z0.a_2.REMOTE;
    }

    @Override
    public final void e(com.bumptech.glide.g_2 priority, com.bumptech.glide.load.data.d_2.a_2<? super InputStream> callback) {
        try {
            y_2.a_2 requestBuilder = new y_2.a_2();
            // URL headers are added first and the extra headers map after it, so both sets reach
            // the request; the map may be null.
            requestBuilder.f(this.glideUrl.e());
            for (Map.Entry<String, String> entry : this.glideUrl.d().entrySet()) {
                requestBuilder.a(entry.getKey(), entry.getValue());
            }
            Map<String, String> map = this.headers;
            if (map != null) {
                for (Map.Entry<String, String> entry2 : map.entrySet()) {
                    requestBuilder.a(entry2.getKey(), entry2.getValue());
                }
            }
            y_2 request = requestBuilder.b();
            // The callback is stored before the call is enqueued, so the response handlers always
            // find it set.
            this.callback = callback;
            x_2 newCall = (x_2) ((v_2) this.callFactory).a(request);
            this.call = newCall;
            newCall.b(this);
        } catch (Exception unused) {
        }
    }

    @Override
    public final void c(IOException e) {
        this.callback.c(e);
    }

    @Override
    public final void d(b0_2 response) {
        d0_2 body = response.i;
        this.responseBody = body;
        int code = response.e;
        // Only 2xx codes are treated as success; for example 204 still succeeds, while 304 is sent
        // to the failure path.
        if (code >= 200 && code < 300) {
            Objects.requireNonNull(body, "Argument must not be null");
            long contentLength = body.j();
            InputStream inputStream = this.responseBody.b();
            // The stream is wrapped with the declared content length.
            this.stream = new u1.c_2(inputStream, contentLength);
            this.callback.d(this.stream);
            return;
        }
        // Header values are read but not used.
        y_2 request = response.c;
        r_2 requestHeaders = request.c;
        Iterator<String> it = requestHeaders.e().iterator();
        while (it.hasNext()) {
            String next = it.next();
            requestHeaders.h(next).get(0);
        }
        r_2 responseHeaders = response.h;
        Iterator<String> it2 = responseHeaders.e().iterator();
        while (it2.hasNext()) {
            String next2 = it2.next();
            responseHeaders.h(next2).get(0);
        }
        Objects.toString(this.glideUrl);
        // Failures pass on the status message and code.
        this.callback.c(new l_2(response.f, code, null));
    }
}
