package subtitles;

import android.content.SharedPreferences;

/**
 * The subtitle language chosen per movie. MainActivity opens the preferences in onStart and drops
 * them on destroy.
 */
public final class SubtitlesPrefs {
    public static SubtitlesPrefs sInstance;
    public SharedPreferences preferences;

    /**
     * Synchronized, so callers on different threads share one instance.
     */
    public static synchronized SubtitlesPrefs getInstance() {
        if (sInstance == null) {
            sInstance = new SubtitlesPrefs();
        }
        return sInstance;
    }

    public String getLang(int vodId) {
        // Before onStart and after destroy, preferences is null: getLang gives null and setLang
        // does nothing.
        return preferences == null ? null : preferences.getString(String.valueOf(vodId), null);
    }

    public void setLang(int vodId, String lang) {
        if (preferences != null) {
            // The key is vodId in decimal. apply writes in the background.
            preferences.edit().putString(String.valueOf(vodId), lang).apply();
        }
    }
}
