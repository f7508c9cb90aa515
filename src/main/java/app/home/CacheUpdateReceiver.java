/*
 * Listens for the home cache-updated broadcast and asks the home fragment to refresh, passing true
 * exactly when CacheFileUtils reports the cache as disabled.
 */
package app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import util.CacheFileUtils;

public final class CacheUpdateReceiver
extends BroadcastReceiver {
    public final HomeExFragment home;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored, so no refresh happens.
        if (intent != null && "action.op.home.cache.updated".equals(intent.getAction())) {
            boolean bl3 = !CacheFileUtils.isCacheEnabled(context);
            this.home.refreshHome(bl3);
        }
    }

    public CacheUpdateReceiver(HomeExFragment home) {
        this.home = home;
    }
}
