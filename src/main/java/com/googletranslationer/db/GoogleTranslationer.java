package com.googletranslationer.db;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.googletranslationer.db.cls.TranslationDBMgr;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.MLog;
import com.rendara.utils.OKHttpUtils;
import com.timi.tv.s703.cr.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import httpsetup.DefaultHttpSetup;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Translates batches of texts: each line of a batch is looked up in the stored translations, the
 * rest go to the translation service (the url saved under R.string.cache_translation_url, else
 * R.string.google_translation_url; answer in its
 * [[["translated","source",...],...],...] form) and are stored. A line the service can't
 * translate is left out of the result, so callers keep the original.
 */
public final class GoogleTranslationer {
    private static final String TAG = "GoogleTranslationer";
    private static GoogleTranslationer ins;

    /**
     * volatile, so isInited() on any thread sees the write made in init() without taking the lock.
     */
    private volatile boolean inited;
    private boolean useStore;
    private boolean online;
    private String serviceUrl;

    private GoogleTranslationer() {
    }

    /**
     * Checked again inside the lock so that two threads calling together still make one instance.
     */
    public static GoogleTranslationer Ins() {
        if (ins == null) {
            synchronized (GoogleTranslationer.class) {
                if (ins == null) {
                    ins = new GoogleTranslationer();
                }
            }
        }
        return ins;
    }

    /**
     * @param useStore look up and store translations in the translation store
     * @param offline  never ask the service, only the store
     */
    public synchronized void init(Context context, boolean useStore, boolean offline) {
        this.useStore = useStore;
        this.online = !offline;
        // A saved URL wins; an empty one falls back to the built-in google_translation_url.
        String url = AppAdapter.getInstance().getStr(context.getString(R.string.cache_translation_url));
        this.serviceUrl = TextUtils.isEmpty(url) ? context.getString(R.string.google_translation_url) : url;
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }

    /**
     * Translates each sep-separated line of text from srcLang ("" = detect) into dstLang.
     * Returns line -> translation for the lines translated, or null when nothing could be.
     */
    public Map<String, String> translation(String text, String srcLang, String dstLang, String sep) {
        // Null before init, or when there is no text or no target language.
        if (!inited || TextUtils.isEmpty(text) || TextUtils.isEmpty(dstLang)) {
            return null;
        }
        ArrayMap<String, String> result = new ArrayMap<>();
        List<String> misses = new ArrayList<>();
        // split takes sep as a regular expression, so a separator such as "|" or "." has to be
        // escaped.
        for (String line : text.split(sep)) {
            String key = line.trim();
            // Lines are keyed trimmed. Blank lines are skipped and repeats are looked up only
            // once.
            if (key.isEmpty() || result.containsKey(key) || misses.contains(key)) {
                continue;
            }
            // With the store off, every line counts as a miss.
            String stored = useStore ? TranslationDBMgr.Ins().query(key, dstLang) : null;
            if (stored != null) {
                result.put(key, stored);
            } else {
                misses.add(key);
            }
        }
        // All misses go to the service in one request, joined by newlines. When offline or with no
        // URL they stay untranslated.
        if (!misses.isEmpty() && online && !TextUtils.isEmpty(serviceUrl)) {
            String url = Uri.parse(serviceUrl).buildUpon()
                    .appendQueryParameter("client", "gtx")
                    .appendQueryParameter("dt", "t")
                    .appendQueryParameter("sl", TextUtils.isEmpty(srcLang) ? "auto" : srcLang)
                    .appendQueryParameter("tl", dstLang)
                    .appendQueryParameter("q", TextUtils.join("\n", misses))
                    .build().toString();
            String resp = get(url);
            try {
                // An empty or malformed answer leaves parts null, so n is 0 and only stored lines
                // come back.
                JsonElement root = TextUtils.isEmpty(resp) ? null : JsonParser.parseString(resp);
                JsonArray parts = root != null && root.isJsonArray() && root.getAsJsonArray().size() > 0
                        && root.getAsJsonArray().get(0).isJsonArray() ? root.getAsJsonArray().get(0).getAsJsonArray() : null;
                int n = parts == null ? 0 : parts.size();
                for (int i = 0; i < n; i++) {
                    // Each part pairs a translated segment with its source. A source that doesn't
                    // equal a sent line after trimming is dropped, such as lines the service
                    // joined or split.
                    JsonArray p = parts.get(i).getAsJsonArray();
                    String translated = p.get(0).getAsString().trim();
                    String source = p.get(1).getAsString().trim();
                    if (misses.contains(source) && !translated.isEmpty()) {
                        result.put(source, translated);
                        if (useStore) {
                            // srcLang is stored as passed; it is empty when the language was
                            // detected.
                            TranslationDBMgr.Ins().save(source, translated, srcLang, dstLang);
                        }
                    }
                }
            } catch (Exception e) {
                MLog.e(TAG, "translation answer: " + e);
            }
        }
        // Null rather than an empty map when nothing was translated.
        return result.isEmpty() ? null : result;
    }

    /** GET through the client of the start-up HTTP set-up, else the app's client. */
    private static String get(String url) {
        DefaultHttpSetup setup = DefaultHttpSetup.instance;
        // The start-up set-up's client is used when it has one, else the app's client.
        OkHttpClient client = setup != null && setup.client != null ? setup.client : OKHttpUtils.getIns().getClient();
        // try-with-resources closes the response, also when reading fails.
        try (Response r = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A failed status or a missing body gives null, which is treated as no answer.
            return r.isSuccessful() && r.body() != null ? r.body().string() : null;
        } catch (Exception e) {
            MLog.e(TAG, "translation request: " + e);
            return null;
        }
    }
}
