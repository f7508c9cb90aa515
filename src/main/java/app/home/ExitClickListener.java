/*
 * Exits the app using the clicked view's context. One shared INSTANCE serves every button it is
 * attached to.
 */
package app.home;

import android.view.View;

import util.CacheFileUtils;

// Click listener that exits the application.
public final class ExitClickListener implements View.OnClickListener {
    public static final ExitClickListener INSTANCE = new ExitClickListener();

    @Override
    public final void onClick(View v) {
        int errorCode = ErrorPageFragment.NO_ERROR;
        CacheFileUtils.exitApp(v.getContext());
    }
}
