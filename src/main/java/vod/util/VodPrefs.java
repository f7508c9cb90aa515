/*
 * Reads and writes media-codec playback settings in the private "vod_pref" preferences file,
 * resolving each key from string resources through the stored context on every call. Writes use
 * apply, which updates the in-memory values at once and saves to disk in the background.
 */
package vod.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.timi.tv.s703.cr.R;

public final class VodPrefs {
    public VodPrefs(Context ctx) {
        context = ctx;
        prefs = ctx.getSharedPreferences("vod_pref", Context.MODE_PRIVATE);
    }

    public boolean getUsingMediaCodec() {
        // Defaults to true when the key was never written.
        return prefs.getBoolean(context.getString(R.string.pref_key_using_media_codec), true);
    }
    public void setUsingMediaCodec(boolean enable) {
        prefs.edit().putBoolean(context.getString(R.string.pref_key_using_media_codec), enable).apply();
    }
    public void setMediaCodecAutoRotate(boolean isAutoRotate) {
        prefs.edit().putBoolean(context.getString(R.string.pref_key_using_media_codec_auto_rotate), isAutoRotate).apply();
    }
    public void setMediaCodecResolutionChange(boolean enable) {
        prefs.edit().putBoolean(context.getString(R.string.pref_key_media_codec_handle_resolution_change), enable).apply();

    }
    public Context context;
    public SharedPreferences prefs;
}
