package app.ui;

import java.io.IOException;
import java.util.Objects;

import z7.b0_2;
import z7.t_2;
import z7.y_2;

/**
 * Network interceptor that allows the call one retry.
 */
public final class RetryInterceptor implements t_2 {
    // Proceeds once more with the same request if the first attempt fails.
    @Override
    public final b0_2 a(t_2.a_2 chain) throws IOException {
        d8.f_2 realChain = (d8.f_2) chain;
        y_2 request = realChain.f;
        b0_2 response = null;
        try {
            response = ((d8.f_2) chain).a(request);
        } catch (Exception e) {
            e.toString();
            Objects.toString(request);
        }
        if (response == null) {
            Objects.toString(request);
            response = realChain.a(request);
        }
        Objects.toString(request);
        Objects.toString(response);
        return response;
    }
}
