package dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.timi.tv.s703.cr.R;
import com.utils.AppMain;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import startup.StartupTask;
import util.CacheFileUtils;

/** Asks before clearing the caches; the result shows as the clean-cache toast. */
public final class ClearCacheDialog {
    public final Context context;

    public ClearCacheDialog(Context context) {
        this.context = context;
    }

    public void show() {
        new AlertDialog.Builder(context).setTitle(R.string.clear_cache)
                .setMessage(R.string.vodscreens_clear_cache_ask)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        Observable.create(new StartupTask(context, 1)).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(message -> AppMain.showToast(context, String.valueOf(message),
                                        R.layout.clear_memory_tips_layout, R.id.clear_memory_tips_text_v, 80, 0,
                                        CacheFileUtils.dp(30), 0), Functions.ON_ERROR_MISSING))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
