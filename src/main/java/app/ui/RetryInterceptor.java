/*
 * OkHttp interceptor that sends a request at most twice.
 */
package app.ui;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class RetryInterceptor implements Interceptor {
    // Proceeds once more with the same request if the first attempt fails.
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // An exception from the first attempt is swallowed and leaves response null, which
        // triggers the second attempt; an exception from that one propagates. Any response, even a
        // 500, counts as success and is not retried.
        Interceptor.Chain realChain = chain;
        Request request = realChain.request();
        Response response = null;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            e.toString();
            Objects.toString(request);
        }
        if (response == null) {
            Objects.toString(request);
            response = realChain.proceed(request);
        }
        Objects.toString(request);
        Objects.toString(response);
        return response;
    }
}
