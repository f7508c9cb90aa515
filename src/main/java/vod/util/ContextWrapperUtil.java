/*
 * Applies the language saved in app settings to a context, and formats second counts as two-digit
 * clock strings.
 */
package vod.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;
import android.text.TextUtils;

import com.rendara.utils.AppAdapter;
import com.rendara.utils.MLog;
import com.timi.tv.s703.cr.R;
import com.utils.AppMain;

import java.util.Locale;

public final class ContextWrapperUtil {
    public static Context applyAppLanguage(Context ctx) {
        String languageTag = AppAdapter.getInstance().getStr(AppMain.res().getString(R.string.app_language));
        // TextUtils.isEmpty is true for null as well as "", so an unset tag falls back to the
        // device's default locale.
        Locale locale = TextUtils.isEmpty(languageTag) ? Locale.getDefault() : Locale.forLanguageTag(languageTag);
        MLog.d("selectLanguage", locale.toString());
        Configuration configuration = ctx.getResources().getConfiguration();
        configuration.setLocales(new LocaleList(locale));
        return ctx.createConfigurationContext(configuration);
    }

    /**
     * 3725 gives 62 minutes, hence 1 hour, 2 minutes, 5 seconds and "01:02:05"; 360000 gives 100
     * hours and returns "99:59:59"; zero or negative returns "00:00:00".
     */
    public static String formatDuration(int durationInSeconds) {
        if (durationInSeconds <= 0)
            return "00:00:00";
        int minutes = durationInSeconds / 60;
        if (minutes >= 60) {
            int hours = minutes / 60;
            if(hours > 99)
                return "99:59:59";
            minutes %= 60;
            int seconds = durationInSeconds % 60;
            return padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
        }
        int seconds = durationInSeconds % 60;
        return "00:" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
    }
    public static String padTwoDigits(int value) {
        // Only 0 to 9 get a leading zero; negatives and values of 10 or more print unchanged.
        return String.format((value >= 0 && value < 10) ? "0%d" : "%d", value);
    }
}
