package dialogs;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.timi.tv.s703.cr.R;

/**
 * Asked on back from the home screens: OK sends the app's exit broadcast (MainActivity's
 * OpReceiver then ends the app), Cancel stays.
 */
public final class ExitDialog {
    public final FragmentActivity activity;

    public ExitDialog(FragmentActivity activity) {
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.tips)
                .setMessage(R.string.exit_or_not)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        activity.sendBroadcast(new Intent("action.op.exit").setPackage(activity.getPackageName())))
                .setNegativeButton(android.R.string.cancel, CancelClickListener.INSTANCE)
                .create()
                .show();
    }
}
