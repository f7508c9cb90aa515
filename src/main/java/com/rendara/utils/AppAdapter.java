package com.rendara.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import androidx.collection.ArrayMap;

import com.utils.AppMain;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's preferences ("vod_pref", shared with VodPrefs): strings, numbers, flags and
 * serializable objects (stored as Base64 of their Java serialization) and maps (an ArrayMap, which
 * is not serializable, is stored as a serializable copy and read back as an ArrayMap).
 */
public final class AppAdapter {
    /**
     * The same file is read by VodPrefs, so keys must not clash between the two.
     */
    private static final String PREFS = "vod_pref";
    private static final String SYS_IMG_URLS = "sys_img_urls";
    private static AppAdapter ins;
    private final Context context;
    private final SharedPreferences prefs;

    /** The stored copy of a map that is not serializable. */
    private static final class MapCopy extends HashMap<Object, Object> {
        /**
         * HashMap is serializable and keeps the entries, so a map that is not serializable can be
         * stored this way.
         */
        MapCopy(Map<?, ?> map) {
            super(map);
        }
    }

    private AppAdapter(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The preferences of the running application (made again when the application changes). */
    public static AppAdapter getInstance() {
        // The check compares the context object, so a new application context replaces the
        // instance and its preferences.
        if (ins == null || ins.context != AppMain.ctx()) {
            synchronized (AppAdapter.class) {
                if (ins == null || ins.context != AppMain.ctx()) {
                    ins = new AppAdapter(AppMain.ctx());
                }
            }
        }
        return ins;
    }

    public String getStr(String key) {
        // A missing key reads as "", never null.
        return prefs.getString(key, "");
    }

    public void saveStr(String key, String value) {
        // apply() writes to disk in the background, but a read right after already sees the new
        // value.
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void saveInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void saveLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getB(String key) {
        return prefs.getBoolean(key, false);
    }

    public void saveB(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /**
     * The object stored under key, or null when none is stored or it can't be read back.
     */
    public Object getObj(String key) {
        // The default is null rather than "", so a missing key and an empty stored string both
        // give null.
        String s = prefs.getString(key, null);
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        // NO_WRAP here must match the flag used in saveObj.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(s, Base64.NO_WRAP)))) {
            Object value = in.readObject();
            // A stored MapCopy is read back as an ArrayMap, so callers get the same map type they
            // saved.
            if (value instanceof MapCopy) {
                ArrayMap<Object, Object> map = new ArrayMap<>();
                map.putAll((MapCopy) value);
                return map;
            }
            return value;
        } catch (Exception e) {
            // A class that changed or no longer exists since the value was saved fails here and
            // reads as null.
            MLog.e("AppAdapter", "getObj " + key + ": " + e);
            return null;
        }
    }

    public void saveObj(String key, Object value) {
        // A map that is already serializable, such as a HashMap, is stored as it is and read back
        // as that type.
        if (value instanceof Map && !(value instanceof Serializable)) {
            value = new MapCopy((Map<?, ?>) value);
        }
        // A null or non-serializable value removes the key instead of leaving the old value.
        if (!(value instanceof Serializable)) {
            remove(key);
            return;
        }
        // If any key or value inside the object is not serializable, writeObject throws; the error
        // is logged and the previously stored value stays.
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bos)) {
                out.writeObject(value);
            }
            saveStr(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            MLog.e("AppAdapter", "saveObj " + key + ": " + e);
        }
    }

    /** The system image urls cached from the login answer, in order. */
    public List<String> getSysImgUrls(Context context) {
        String s = getStr(SYS_IMG_URLS);
        // Entries are split on "\n", so a url holding a newline comes back as two entries, and a
        // list of one empty url reads back empty.
        return TextUtils.isEmpty(s) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(s.split("\n")));
    }

    public void cacheSysImgUrls(Context context, List<String> urls) {
        // A null list is stored as "" and reads back as an empty list.
        saveStr(SYS_IMG_URLS, urls == null ? "" : TextUtils.join("\n", urls));
    }
}
