/*
 * Wraps android.util.Log. d logs only while the debug flag is set; e logs at error level and
 * dWithLog at info level every time.
 */
package com.rendara.utils;

import android.content.Context;
import android.util.Log;

import com.rendara.BuildConfig;

/**
 * Log helper: d only in debug builds, e and dWithLog always.
 */
public final class MLog {
    private static boolean debug = BuildConfig.DEBUG;

    private MLog() {
    }

    /**
     * Also turns debug on for debuggable installs. Until this is called, only the build's DEBUG
     * value counts.
     */
    public static void init(Context context) {
        debug = BuildConfig.DEBUG
                || (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void dWithLog(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
