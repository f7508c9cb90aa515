/*
 * Shows a login error page with device details. onCreate reads an optional "error_message"
 * argument into errorMessage and hasError. That flag then decides whether back presses exit the
 * app, whether the error text shows, and which listener the exit button gets. onCreateView fills
 * the time, app name with version code, trimmed MAC, hardware, system version and a QR bitmap.
 * onResume asks for public IP info, which IpInfoCallback writes into ipView.
 */
package app.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendara.data.Dev;
import com.rendara.data.UsrInfo;
import com.rendara.utils.Utils;
import com.timi.tv.s703.cr.R;
import com.utils.AppMain;

import base.BaseFragment;
import clicks.KindClickListener;
import util.CacheFileUtils;

import java.util.Date;

/**
 * Fragment that shows the login error page with device details and a support QR code.
 */
public class ErrorPageFragment extends BaseFragment {
    /**
     * Set to 0 in the static block below and read by ExitClickListener.
     */
    public static final int NO_ERROR;
// TextView for displaying error message
    public TextView errorView;
// String containing error message
    public String errorMessage;
// Flag indicating if an error message was passed
    public boolean hasError;
// TextView showing device IP address
    public TextView ipView;
// Button used to exit the application
    public Button exitButton;
// ImageView for displaying service QR code
    public ImageView qrView;

    static {
        NO_ERROR = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A missing argument bundle is treated like a missing message, so errorMessage stays null.
        errorMessage = (args != null) ? args.getString("error_message") : null;
        // An empty string counts as no error, so both "" and null take the non-error path.
        hasError = (errorMessage != null && errorMessage.length() > 0);
        if (hasError) {
            // Only error pages exit the app on back; without an error no callback is added here.
            // Passing this fragment as owner ties the callback to its lifecycle.
            requireActivity().getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    CacheFileUtils.exitApp(ErrorPageFragment.this.requireContext());
                }
            });
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and texts are set only when rootView is first built. Later calls return the same
        // rootView with its earlier texts, including the device time.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.home_login_error_page_layout, container, false);
            qrView = rootView.findViewById(R.id.customer_service_qrcode);
            ipView = rootView.findViewById(R.id.device_ip);
            exitButton = rootView.findViewById(R.id.exit_button);
            errorView = rootView.findViewById(R.id.error_msg);
            if (hasError) {
                errorView.setVisibility(View.VISIBLE);
                errorView.setText(errorMessage);
                // With an error, the button exits the app through the shared ExitClickListener
                // instance.
                exitButton.setOnClickListener(ExitClickListener.INSTANCE);
            } else {
                errorView.setVisibility(View.GONE);
                // Without an error, the button gets a KindClickListener bound to this fragment
                // with mode 2.
                exitButton.setOnClickListener(new KindClickListener(this, 2));
            }
// populate device information fields
            ((TextView) rootView.findViewById(R.id.device_time)).setText(new Date().toString());
            // Builds "<app name> <version code>", for example the name, one space, then the code.
            StringBuilder builder = new StringBuilder();
            builder.append(getString(R.string.app_name));
            builder.append(" ");
            builder.append(Dev.Ins().getVersionCode(AppMain.ctx()));
            CharSequence appInfo = builder.toString();
            // The regex keeps the first six colon-separated hex pairs and drops the text after
            // them, so "AA:BB:CC:DD:EE:FF/x" becomes "AA:BB:CC:DD:EE:FF". A string with no match
            // is shown unchanged.
            CharSequence usrInfo = UsrInfo.Ins().getUsrMAC().replaceAll(
                    "([0-9A-Fa-f]{2}:[0-9A-Fa-f]{2}:[0-9A-Fa-f]{2}:[0-9A-Fa-f]{2}:[0-9A-Fa-f]{2}:[0-9A-Fa-f]{2}).*",
                    "$1");
            String hwInfo = Dev.Ins().getHardware();
            String swInfo = Dev.Ins().getSystemVersion();
            TextView appNameView = rootView.findViewById(R.id.device_app);
            TextView macView = rootView.findViewById(R.id.device_mac);
            TextView deviceView = rootView.findViewById(R.id.device_dev);
            TextView systemView = rootView.findViewById(R.id.device_sw);
            appNameView.setText(appInfo);
            macView.setText(usrInfo);
            deviceView.setText(hwInfo);
            systemView.setText(swInfo);
// Generate and display the customer service QR code
            Bitmap qrBitmap = CacheFileUtils.createQrBitmap("https://wa.me/qr/SUPPORTCODE00");
            // createQrBitmap may return null; qrView is then left as the layout set it.
            if (qrBitmap != null) {
                qrView.setImageBitmap(qrBitmap);
            }
// Request focus for the button so user sees it clearly
            exitButton.requestFocus();
        }
        return rootView;
    }

    @Override
    public final void onResume() {
        // The IP lookup starts on every resume, so the IP line is fetched again each time the page
        // returns.
        super.onResume();
// Fetch public IP information asynchronously
        Utils.getPubIPInfoAsync(new app.home.IpInfoCallback(this));
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}
