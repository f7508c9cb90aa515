/*
 * Intercepts a call by getting an exchange codec from the chain's e_2 allocation, recording it on
 * that allocation, and passing the request, allocation and codec on through realChain.b.
 */
package net.solsalio;

import d8.f_2;

import java.io.IOException;
import java.util.Objects;

import z7.b0_2;
import z7.t_2;
import z7.v_2;
import z7.y_2;

/**
 * 查找可用连接并创建编解码器，再交给后续拦截器处理
 */
public final class ExchangeInterceptor implements t_2 {
    public final v_2 client;

    public ExchangeInterceptor(v_2 client) {
        this.client = client;
    }

    @Override
    public final b0_2 a(t_2.a_2 chain) throws IOException {
        // Throws ClassCastException if the chain is not an f_2.
        f_2 realChain = (f_2) chain;
        y_2 request = realChain.f;
        e_2 streamAllocation = realChain.b;

        // Exact, case-sensitive comparison: request.b of "GET" gives false, while "get" or "POST"
        // gives true.
        boolean doExtensiveHealthChecks = !request.b.equals("GET");

        v_2 client = this.client;
        Objects.requireNonNull(streamAllocation);
        d8.c_2 exchangeCodec;
        try {
            exchangeCodec = streamAllocation.e(
                    realChain.i, realChain.j, realChain.k,
                    client.C, client.x, doExtensiveHealthChecks).i(client, chain, streamAllocation);
            // The codec is stored under the allocation's d lock, so other code that locks d sees n
            // set.
            synchronized (streamAllocation.d) {
                streamAllocation.n = exchangeCodec;
            }
        } catch (IOException e) {
            // An IOException from either step is rewrapped as c_2; the requireNonNull above fails
            // outside this try with a plain NullPointerException.
            throw new c_2(e);
        }

        return realChain.b(request, streamAllocation, exchangeCodec, streamAllocation.b());
    }
}
