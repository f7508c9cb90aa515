package com.rendara.utils;

import android.content.Context;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's OkHttp client and its plain request helpers. Text helpers return the body of a 2xx
 * answer, or null on any failure.
 */
public final class OKHttpUtils {
    private static final String TAG = "OKHttpUtils";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OKHttpUtils ins;

    private volatile OkHttpClient client;
    private MHttpDns dns;

    private OKHttpUtils() {
    }

    /**
     * One instance for the process; its client is built on demand.
     */
    public static OKHttpUtils getIns() {
        if (ins == null) {
            synchronized (OKHttpUtils.class) {
                if (ins == null) {
                    ins = new OKHttpUtils();
                }
            }
        }
        return ins;
    }

    /** Builds the client with the app's Dns and 10 s timeouts. */
    public synchronized void initNetTools(Context context) {
        // The Dns is made only once, so its cache lives across client rebuilds.
        if (dns == null) {
            dns = new MHttpDns(context.getApplicationContext());
        }
        // Every call rebuilds the client from scratch, which drops the protocol setting of
        // forceHttp2; call forceHttp2 again afterwards.
        client = newBuilder().build();
    }

    private OkHttpClient.Builder newBuilder() {
        OkHttpClient.Builder b = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);
        if (dns != null) {
            b.dns(dns);
        }
        return b;
    }

    public OkHttpClient getClient() {
        // Without an earlier initNetTools call the client gets the system Dns, not MHttpDns.
        if (client == null) {
            synchronized (this) {
                if (client == null) {
                    client = newBuilder().build();
                }
            }
        }
        return client;
    }

    /** Lets the client use HTTP/2 where the server offers it (HTTP/1.1 otherwise). */
    public synchronized void forceHttp2() {
        // Built from the current client, so the Dns and timeouts are kept.
        client = getClient().newBuilder().protocols(Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1)).build();
    }

    public String getUrlStr(String url) {
        return getUrlStr(url, Collections.emptyMap());
    }

    /** GET with the given headers. */
    public String getUrlStr(String url, Map<String, String> headers) {
        return getJsonUrlStr(url, headers, null);
    }

    /** GET with the headers, or POST of the JSON body when json is not null. */
    public String getJsonUrlStr(String url, Map<String, String> headers, String json) {
        Request.Builder rb;
        try {
            // Request.Builder.url throws on a malformed or non-http url; that case gives null
            // instead of an exception.
            rb = new Request.Builder().url(url);
        } catch (Exception e) {
            MLog.e(TAG, "bad url " + url);
            return null;
        }
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                // Null header names or values are skipped, since addHeader does not accept null.
                if (h.getKey() != null && h.getValue() != null) {
                    rb.addHeader(h.getKey(), h.getValue());
                }
            }
        }
        // An empty string still makes a POST, with an empty JSON body.
        if (json != null) {
            rb.post(RequestBody.create(JSON, json));
        }
        try {
            // execute() blocks, so these helpers must not run on the main thread.
            return getStrFromBody(getClient().newCall(rb.build()).execute());
        } catch (IOException e) {
            MLog.e(TAG, url + ": " + e);
            return null;
        }
    }

    /** POSTs the JSON text and returns the answer (null on failure); read it with getStrFromBody. */
    public Response getJsonUrlStrBody(String url, String json) {
        try {
            Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
            // The caller owns the answer and must close it; getStrFromBody does that.
            return getClient().newCall(request).execute();
        } catch (Exception e) {
            MLog.e(TAG, url + ": " + e);
            return null;
        }
    }

    /** The body text of a 2xx answer, else null; closes the answer. */
    public String getStrFromBody(Response response) {
        if (response == null) {
            return null;
        }
        // try-with-resources closes the answer on every path, so it can't be read again
        // afterwards.
        try (Response r = response) {
            ResponseBody body = r.body();
            if (!r.isSuccessful() || body == null) {
                MLog.e(TAG, r.request().url() + " -> " + r.code());
                return null;
            }
            // string() reads the whole body into memory.
            return body.string();
        } catch (IOException e) {
            return null;
        }
    }
}
