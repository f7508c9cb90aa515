package dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.rendara.utils.AppAdapter;
import com.timi.tv.s703.cr.R;

/** Shows the customer-service contact the login answer stored. */
public final class CustomerServiceDialog {
    public final Context context;

    public CustomerServiceDialog(Context context) {
        this.context = context;
    }

    public void show() {
        String contact = AppAdapter.getInstance().getStr(context.getString(com.rendara.R.string.contact_key));
        new AlertDialog.Builder(context).setTitle(R.string.contact_customer_service)
                .setMessage(contact == null ? "" : contact)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
