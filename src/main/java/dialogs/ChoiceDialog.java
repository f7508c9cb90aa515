package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Base of the settings dialogs of the VOD screens: a titled list of choices with the current one
 * checked; picking one saves it and closes the dialog.
 */
public abstract class ChoiceDialog implements DialogInterface.OnClickListener {
    public final Context context;

    public ChoiceDialog(Context context) {
        this.context = context;
    }

    public abstract int titleRes();

    public abstract String[] choices();

    public abstract int checkedIndex();

    public abstract void save(int index);

    public void show() {
        new AlertDialog.Builder(context).setTitle(titleRes())
                .setSingleChoiceItems(choices(), checkedIndex(), this)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        save(which);
        dialog.dismiss();
    }
}
