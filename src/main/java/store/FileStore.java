package store;

import android.content.Context;
import android.content.SharedPreferences;

import com.utils.AppMain;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small text store for downloaded data such as a channel's EPG: each key is its own
 * SharedPreferences file holding the text under "datas" and the day it is for under "date"
 * (yyyy.MM.dd). An entry counts as stored only on the day it is for, so a day's EPG is fetched anew.
 */
public final class FileStore {

    private FileStore() {
    }

    private static SharedPreferences prefs(String key) {
        return AppMain.ctx().getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    public static boolean exists(String key) {
        // The stored date must be written by save in this same yyyy.MM.dd form; any other form
        // never matches today.
        String today = new SimpleDateFormat("yyyy.MM.dd", Locale.ROOT).format(new Date());
        return prefs(key).contains("datas") && today.equals(prefs(key).getString("date", null));
    }

    public static void save(String key, String date, String content) {
        // commit writes synchronously on the calling thread, and the text and date go in one edit.
        prefs(key).edit().putString("date", date).putString("datas", content).commit();
    }

    /**
     * Gives "" when nothing is stored and ignores the date, so exists decides whether the text is
     * current.
     */
    public static String read(String key) {
        return prefs(key).getString("datas", "");
    }
}
