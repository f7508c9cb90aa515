package util;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Raw response cache files (key_data.json, live.json, topics.json ...) under the app's cache
 * directory.
 */
public final class CacheFileUtils {

    private CacheFileUtils() {
    }

    /** Caching needs a context whose cache directory can be had. */
    public static boolean isCacheEnabled(Context context) {
        // A null context counts as no cache, so callers test this before getCacheFile, which needs
        // a context.
        return context != null && context.getCacheDir() != null;
    }

    public static File getCacheFile(Context context, String name) {
        // Only names the file; nothing is created on disk.
        return new File(context.getCacheDir(), name);
    }

    public static void writeFile(File file, String content) {
        // Overwrites the file. On an IOException the trace is printed and nothing is thrown, so
        // the file can be left empty or cut short.
        try (OutputStream os = new FileOutputStream(file)) {
            os.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The file's text, or null when it can't be read. */
    public static String read(File file) {
        if (file == null || !file.isFile()) return null;
        try (InputStream is = new FileInputStream(file)) {
            // The buffer is sized from the length at open: bytes added later are not read, and a
            // shorter read returns only the off bytes it got.
            byte[] data = new byte[(int) file.length()];
            int off = 0, n;
            while (off < data.length && (n = is.read(data, off, data.length - off)) > 0) off += n;
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The file's JSON object; an empty one when the file is missing or not JSON. */
    public static JSONObject readJson(File file) {
        String text = read(file);
        try {
            // A missing or unreadable file, text that isn't JSON, or JSON that isn't an object all
            // give an empty object.
            return text == null ? new JSONObject() : new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** Screen adaptation of the activities: layouts use pt units, one pt = 1/72 of xdpi. */
    public static void applyScale(android.content.res.Resources res, float xdpi) {
        // Changes the shared metrics of res, so later pt conversions through res use it. With xdpi
        // 144, 1 pt is 2 px.
        res.getDisplayMetrics().xdpi = xdpi;
    }

    public static int dp(float value) {
        // The result is truncated, not rounded: 1.5 dp at density 1.5 is 2.25, which gives 2 px.
        return (int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, value,
                com.utils.AppMain.res().getDisplayMetrics());
    }

    /** Sends one of the app's own action.op.* broadcasts (MainActivity's OpReceiver handles them). */
    public static void sendAction(Context context, String action) {
        // setPackage keeps the broadcast inside this app.
        context.sendBroadcast(new android.content.Intent(action).setPackage(context.getPackageName()));
    }

    /**
     * Only sends the broadcast; no activity is started here.
     */
    public static void startWithAction(Context context, String action) {
        sendAction(context, action);
    }

    public static void openLive(Context context) {
        sendAction(context, "action.op.live");
    }

    public static void openSearch(Context context) {
        sendAction(context, "action.op.search");
    }

    /** MainActivity ends the app on this broadcast. */
    public static void exitApp(Context context) {
        sendAction(context, "action.op.exit");
    }

    /** A black-on-white QR code of the text (ZXing), or null when it cannot be encoded. */
    public static android.graphics.Bitmap createQrBitmap(String text) {
        try {
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
            int w = matrix.getWidth(), h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            return android.graphics.Bitmap.createBitmap(pixels, w, h, android.graphics.Bitmap.Config.ARGB_8888);
        } catch (com.google.zxing.WriterException e) {
            return null;
        }
    }
}
