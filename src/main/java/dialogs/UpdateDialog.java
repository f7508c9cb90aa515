package dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.rendara.utils.Utils;
import com.timi.tv.s703.cr.R;

import startup.AppConfig;

/**
 * Shows the installed version; OK asks the update server again (a newer version then comes back
 * through the session's onUpdate, which MainActivity shows).
 */
public final class UpdateDialog {
    public final Context context;

    public UpdateDialog(Context context) {
        this.context = context;
    }

    public void show() {
        new AlertDialog.Builder(context).setTitle(R.string.vodscreens_update)
                .setMessage(context.getString(R.string.login_version_fmt, Utils.getVerName(context)))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    AppConfig config = AppConfig.getInstance();
                    config.future = config.runAsync(config.updateTask = new AppConfig.UpdateRunnable(config));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
