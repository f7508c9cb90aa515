package dialogs;

import android.content.Context;

import com.rendara.utils.AppAdapter;
import com.timi.tv.s703.cr.R;

/** Home page mode: 1 the extended home, 2 the simple one (read by LoginStep at the next start). */
public final class ModeDialog extends ChoiceDialog {
    public ModeDialog(Context context) {
        super(context);
    }

    @Override
    public int titleRes() {
        return R.string.vodscreens_mode;
    }

    @Override
    public String[] choices() {
        return context.getResources().getStringArray(R.array.vodscreens_mode_arr);
    }

    @Override
    public int checkedIndex() {
        return AppAdapter.getInstance().getInt(context.getString(R.string.module_view_mode)) == 2 ? 1 : 0;
    }

    @Override
    public void save(int index) {
        AppAdapter.getInstance().saveInt(context.getString(R.string.module_view_mode), index + 1);
    }
}
