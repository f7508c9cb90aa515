package com.rendara.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.utils.AppMain;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

import app.remote.GeoInfo;

/**
 * Shared helpers: handler messages, focus, files of the root dir, device ids and facts, versions,
 * app start and the public IP look-up.
 */
public final class Utils {
    private static final String TAG = "Utils";
    private static final Random RANDOM = new Random();

    private Utils() {
    }

    /** Receives the public IP and its region text, or the error of the look-up, on the main thread. */
    public interface IPInfoCallback {
        void onIPInfoReceived(String ip, String info);

        void onIPInfoError(Exception e);
    }

    // ---- handler messages ----

    public static void sendMsg(Handler h, int what) {
        sendMsg(h, what, 0L);
    }

    public static void sendMsg(Handler h, int what, long delay) {
        if (h == null) {
            return;
        }
        // The pending message of the same what is removed first, so at most one is queued; calling
        // again restarts the delay, so rapid calls collapse into one.
        h.removeMessages(what);
        h.sendEmptyMessageDelayed(what, delay);
    }

    /** Sends what with the bundle as the message data. */
    public static void sendMsg(Handler h, Bundle data, int what) {
        if (h == null) {
            return;
        }
        h.removeMessages(what);
        // A delayed message of this what sent earlier is dropped as well, and this one goes out at
        // once.
        Message msg = h.obtainMessage(what);
        msg.setData(data);
        h.sendMessage(msg);
    }

    /** Sends what with obj as the message object. */
    public static void sendMsg(Handler h, Object obj, int what) {
        if (h == null) {
            return;
        }
        h.removeMessages(what);
        h.sendMessage(h.obtainMessage(what, obj));
    }

    public static void sendMsgArg1(Handler h, int arg1, int what) {
        sendMsgArg1(h, arg1, what, 0L);
    }

    public static void sendMsgArg1(Handler h, int arg1, int what, long delay) {
        if (h == null) {
            return;
        }
        h.removeMessages(what);
        // arg2 is always 0.
        h.sendMessageDelayed(h.obtainMessage(what, arg1, 0), delay);
    }

    public static void removeMsg(Handler h, int what) {
        if (h != null) {
            h.removeMessages(what);
        }
    }

    /** Makes the view focusable or not, and asks focus for it when requestFocus is set. */
    public static void changeViewFocus(View view, boolean focusable, boolean requestFocus) {
        if (view == null) {
            return;
        }
        view.setFocusable(focusable);
        view.setFocusableInTouchMode(focusable);
        // Focus is asked only when the view has just been made focusable, since a view that is not
        // focusable can't take it.
        if (focusable && requestFocus) {
            view.requestFocus();
        }
    }

    // ---- files ----

    /** The directory of the user record, its markers and the login/heart caches. */
    public static String getRootPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /** The marker name of a path: the hex MD5 of the path. */
    public static String enF(String path) {
        // An empty or null path gives "" and is not hashed.
        return TextUtils.isEmpty(path) ? "" : MD5(path);
    }

    public static String MD5(String s) {
        try {
            // A null s throws here and is caught below, so it gives "".
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // Two lowercase hex digits per byte, so the result is always 32 characters long.
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The file's text, or null when it can't be read. */
    public static String getFileContentForPath(String path) {
        try {
            File f = new File(path);
            // A missing path or a directory gives null, the same as a read error.
            if (!f.isFile()) {
                return null;
            }
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean saveFileContentForPath(String path, String content) {
        try {
            File f = new File(path);
            File dir = f.getParentFile();
            // Missing parent directories are made first; the file is replaced whole, and null
            // content writes an empty file.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            Files.write(f.toPath(), (content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            MLog.e(TAG, "save " + path + ": " + e);
            return false;
        }
    }

    /** Writes a debug copy of data under the app's external files dir. */
    public static void saveDataToSD(Context context, String name, String data) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when shared storage is not available, and then nothing is
        // written.
        if (dir != null && data != null) {
            saveFileContentForPath(new File(dir, name).getAbsolutePath(), data);
        }
    }

    // ---- device ids ----

    public static String getOemID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString can give null; that is turned into "".
        return id == null ? "" : id;
    }

    /** The ethernet MAC, else the wifi MAC, else the OEM id, else the model id. */
    public static String getDevID(Context context) {
        String id = NetType.ETH.getMac(context);
        if (TextUtils.isEmpty(id)) {
            id = NetType.WIFI.getMac(context);
        }
        if (TextUtils.isEmpty(id)) {
            id = getOemID(context);
        }
        // The order of the fallbacks decides the device's identity, so changing it changes the id
        // of devices already registered.
        return TextUtils.isEmpty(id) ? getDevIDForModel() : id;
    }

    /** An id made from the model and build facts. */
    public static String getDevIDForModel() {
        // The first 12 of the 32 hex digits, upper-cased; every device of the same model and build
        // gets the same id.
        return MD5(Build.MODEL + Build.MANUFACTURER + Build.BOARD + Build.HARDWARE).substring(0, 12).toUpperCase(Locale.US);
    }

    /** The ethernet MAC, else the model id. */
    public static String getDevIDForLanModel(Context context) {
        String id = NetType.ETH.getMac(context);
        return TextUtils.isEmpty(id) ? getDevIDForModel() : id;
    }

    /** The ethernet MAC, else the wifi MAC, else the model id. */
    public static String getDevIDForLanWifiModel(Context context) {
        String id = NetType.ETH.getMac(context);
        if (TextUtils.isEmpty(id)) {
            id = NetType.WIFI.getMac(context);
        }
        return TextUtils.isEmpty(id) ? getDevIDForModel() : id;
    }

    // ---- device facts ----

    public static String getCpuName() {
        try (BufferedReader br = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = br.readLine()) != null) {
                // The first line starting with either prefix and holding a ':' wins.
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    int i = line.indexOf(':');
                    if (i > 0) {
                        return line.substring(i + 1).trim();
                    }
                }
            }
        } catch (IOException ignored) {
        }
        // Used when no such line exists or the file can't be read.
        return Build.HARDWARE;
    }

    private static String toGB(long bytes) {
        // Rounds to the nearest GiB with a floor of 1: 1.5 GiB gives "2G", 400 MiB and 0 bytes
        // give "1G".
        return Math.max(1, Math.round(bytes / (1024.0 * 1024 * 1024))) + "G";
    }

    public static String getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        if (am != null) {
            am.getMemoryInfo(mi);
        }
        // Without an ActivityManager, totalMem stays 0 and the answer is "1G".
        return toGB(mi.totalMem);
    }

    public static String getTotalDiskSpace(Context context) {
        StatFs fs = new StatFs(context.getFilesDir().getAbsolutePath());
        return toGB(fs.getTotalBytes());
    }

    /** "eth", "wifi" or "eth+wifi" by the interfaces the device has. */
    public static String getNetHardwareFlag(Context context) {
        boolean eth = false, wifi = false;
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // An interface counts by its name alone, whether it is up or down.
                eth |= ni.getName().startsWith("eth");
                wifi |= ni.getName().startsWith("wlan");
            }
        } catch (Exception ignored) {
        }
        // With neither kind found, or when the list can't be read, the answer is "eth".
        return eth && wifi ? "eth+wifi" : wifi ? "wifi" : "eth";
    }

    public static int getWifiSingleLevel(Context context, int numLevels) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null || wm.getConnectionInfo() == null) {
            return 0;
        }
        // The level runs from 0 to numLevels - 1; 0 is also given when there is no wifi manager or
        // connection info.
        return WifiManager.calculateSignalLevel(wm.getConnectionInfo().getRssi(), numLevels);
    }

    // ---- versions and apps ----

    public static int getVerCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed gives 0, below any real version code.
            return 0;
        }
    }

    public static String getVerName(Context context) {
        try {
            String v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return v == null ? "" : v;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean startApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // NEW_TASK is needed when the context is not an Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean startApp(Context context, String packageName, String className) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(packageName, className));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** A random integer from min to max (both included), as text. */
    public static String genRandomStr(int min, int max) {
        // E.g. min 3, max 5 gives nextInt(3), so 3 to 5; when max - min + 1 is not positive (max
        // below min, or the span overflows int) the result is always min.
        return String.valueOf(min + RANDOM.nextInt(Math.max(1, max - min + 1)));
    }

    // ---- public IP ----

    /**
     * Looks up the public IP and its region on a worker thread (the service saved under the
     * preference R.string.cache_pub_ip_info_url, else R.string.pub_ip_info_url, answers the
     * GeoInfo fields) and delivers "ip" and "country region city", or the error, on the main thread.
     */
    public static void getPubIPInfoAsync(IPInfoCallback callback) {
        if (callback == null) {
            return;
        }
        // Bound to the main looper, so results reach the callback on the main thread, whatever
        // thread called this.
        Handler main = new Handler(Looper.getMainLooper());
        // A worker thread, since the blocking HTTP call is not allowed on the main thread.
        new Thread(() -> {
            try {
                Context ctx = AppMain.ctx();
                // The cached url takes priority; the built-in one is used only when nothing is
                // saved.
                String url = AppAdapter.getInstance().getStr(ctx.getString(com.rendara.R.string.cache_pub_ip_info_url));
                if (TextUtils.isEmpty(url)) {
                    url = ctx.getString(com.rendara.R.string.pub_ip_info_url);
                }
                String resp = OKHttpUtils.getIns().getUrlStr(url);
                GeoInfo geo = TextUtils.isEmpty(resp) ? null : new Gson().fromJson(resp, GeoInfo.class);
                if (geo == null || TextUtils.isEmpty(geo.ip)) {
                    // An empty answer, bad JSON or no ip all end in the catch below and reach
                    // onIPInfoError.
                    throw new IOException("no ip info from " + url);
                }
                // Only the ends are trimmed: country "A", no region, city "C" gives "A  C" with
                // two spaces.
                String info = (nonNull(geo.country) + " " + nonNull(geo.regionName) + " " + nonNull(geo.city)).trim();
                String[] result = {geo.ip, info};
                main.post(() -> deliverIpInfo(callback, result));
            } catch (Exception e) {
                main.post(() -> deliverIpInfoError(callback, e));
            }
        }, "pub-ip").start();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public static void deliverIpInfo(IPInfoCallback callback, String[] ipAndInfo) {
        // ipAndInfo must hold at least two entries: ip, then info.
        callback.onIPInfoReceived(ipAndInfo[0], ipAndInfo[1]);
    }

    public static void deliverIpInfoError(IPInfoCallback callback, Exception e) {
        callback.onIPInfoError(e);
    }
}
