package dialogs;

import android.content.Context;

import com.timi.tv.s703.cr.R;

import vod.util.VodPrefs;

/** Decoder setting (hard or soft decoding), kept in the player preferences. */
public final class DecodeDialog extends ChoiceDialog {
    public final VodPrefs prefs;

    public DecodeDialog(Context context) {
        super(context);
        prefs = new VodPrefs(context);
    }

    @Override
    public int titleRes() {
        return R.string.decoder_setting;
    }

    @Override
    public String[] choices() {
        return context.getResources().getStringArray(R.array.movie_details_page_dec_key_arr);
    }

    @Override
    public int checkedIndex() {
        String[] vals = context.getResources().getStringArray(R.array.movie_details_page_dec_val_arr);
        return java.util.Arrays.asList(vals).indexOf(String.valueOf(prefs.getUsingMediaCodec()));
    }

    @Override
    public void save(int index) {
        String[] vals = context.getResources().getStringArray(R.array.movie_details_page_dec_val_arr);
        prefs.setUsingMediaCodec(Boolean.parseBoolean(vals[index]));
    }
}
