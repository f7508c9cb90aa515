package dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.timi.tv.s703.cr.R;

/** Short help on the remote-control keys of the home page. */
public final class HelpDialog {
    public final Context context;

    public HelpDialog(Context context) {
        this.context = context;
    }

    public void show() {
        new AlertDialog.Builder(context).setMessage(R.string.vodscreens_help)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
