package dialogs;

import android.content.Context;

import com.rendara.utils.AppAdapter;
import com.timi.tv.s703.cr.R;

/** App language (a language tag; empty follows the device), applied at the next start of a screen. */
public final class LanguageDialog extends ChoiceDialog {
    public LanguageDialog(Context context) {
        super(context);
    }

    @Override
    public int titleRes() {
        return R.string.voice_set;
    }

    @Override
    public String[] choices() {
        return context.getResources().getStringArray(R.array.vodscreens_language_name_arr);
    }

    @Override
    public int checkedIndex() {
        String[] tags = context.getResources().getStringArray(R.array.vodscreens_language_tag_arr);
        String tag = AppAdapter.getInstance().getStr(context.getString(R.string.app_language));
        return Math.max(0, java.util.Arrays.asList(tags).indexOf(tag == null ? "" : tag));
    }

    @Override
    public void save(int index) {
        String[] tags = context.getResources().getStringArray(R.array.vodscreens_language_tag_arr);
        AppAdapter.getInstance().saveStr(context.getString(R.string.app_language), tags[index]);
    }
}
