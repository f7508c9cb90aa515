/*
 * When subscribed, downloads and parses the channel list if none is loaded or a refresh is forced,
 * and writes it to the cache. It then restores the last selected kind and channel into
 * LiveHelper's static indexes and emits whether any channels are loaded. The owner's checked flag
 * stops further downloads once one has produced channels.
 */
package livetv;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.rendara.utils.AppAdapter;
import com.rendara.utils.OKHttpUtils;
import com.models.live.datas.Chal;
import com.models.live.datas.Kind;

import java.util.ArrayList;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import startup.AppConfig;
import util.CacheFileUtils;

public final class LiveListLoader implements ObservableOnSubscribe {
    /** Where the channel list is fetched from; a setting may point it at another host. */
    public static String liveListUrl = "http://live.example:26789/list/ghjnvq5o/cr.json";

    public final LiveHelper owner;
    public final boolean forceRefresh;
    public final Context context;

    public final void subscribe(ObservableEmitter emitter) {
        LiveHelper helper = this.owner;
        boolean refresh = this.forceRefresh;
        Context ctx = this.context;

        // If forceRefresh is set but checked is already true, only the selection restore below
        // runs again; no new download happens.
        if (LiveHelper.loadedChannelCount <= 0 || refresh) {
            String result;
            if (!owner.checked.get()) {
                result = null;

                String liveUrl = liveListUrl;
                int tries = 0;
                // up to three download attempts
                while(tries < 3 && TextUtils.isEmpty(result)) {
                    result = OKHttpUtils.getIns().getUrlStr(liveUrl, AppConfig.getInstance().getParams(ctx, true));
                    ++tries;
                }

                // checked and the cache file are updated only when loadChannels succeeds. The
                // write holds the CacheFileUtils.class lock that ensureLoaded reads under.
                if (!TextUtils.isEmpty(result) && helper.loadChannels(ctx, result)) {
                    owner.checked.set(LiveHelper.loadedChannelCount > 0);
                    if (CacheFileUtils.isCacheEnabled(ctx)) {
                        synchronized(CacheFileUtils.class) {
                            if (ctx != null && !TextUtils.isEmpty(result)) {
                                CacheFileUtils.writeFile(CacheFileUtils.getCacheFile(ctx, "live.json"), result);
                            }
                        }
                    }
                }
            }

            if (owner.checked.get() && LiveHelper.loadedChannelCount > 0 && LiveHelper.kinds != null && !LiveHelper.kinds.isEmpty()) {
                ArrayMap chalsByKind = LiveHelper.channelMap;
                if (chalsByKind != null) {
                    try {
                        // The saved kind is restored by name. Kind objects are matched with
                        // indexOf, so the lookup depends on Kind equality.
                        String kindName = AppAdapter.getInstance().getStr("CUR-KIND");
                        Kind kind = new Kind();
                        kind.setName(kindName);
                        LiveHelper.kindIndex = LiveHelper.kinds.indexOf(kind);
                        ArrayList chals = (ArrayList)LiveHelper.channelMap.get(kindName);
                        // By short-circuit evaluation, kindChalCount is assigned only when the
                        // first two tests pass. For example, an unknown saved kind gives kindIndex
                        // -1, which falls back to kind 0 and that kind's list size.
                        boolean noKind = LiveHelper.kindIndex < 0 || chals == null || (LiveHelper.kindChalCount = chals.size()) <= 0;
                        Kind firstKind;
                        if (noKind) {
                            // fall back to the first kind
                            LiveHelper.kindIndex = 0;
                            firstKind = (Kind)LiveHelper.kinds.get(LiveHelper.kindIndex);
                            chals = (ArrayList)LiveHelper.channelMap.get(firstKind.getName());
                            int chalCount;
                            if (chals == null) {
                                chalCount = 0;
                            } else {
                                chalCount = chals.size();
                            }

                            LiveHelper.kindChalCount = chalCount;
                        }

                        String chalName = AppAdapter.getInstance().getStr("CUR-CHAL");
                        Chal chal = new Chal();
                        chal.setName(chalName);
                        // A channel not found in the chosen list, or a missing list, selects index
                        // 0.
                        LiveHelper.chalIndex = chals == null ? -1 : chals.indexOf(chal);
                        if (LiveHelper.chalIndex < 0) {
                            LiveHelper.chalIndex = 0;
                        }

                        LiveHelper.savedKindIndex = LiveHelper.kindIndex;
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            }
        }
        ObservableEmitter taskEmitter = emitter;
        if (!taskEmitter.isDisposed()) {
            // The emitted value reflects whether any channels are loaded, even when the download
            // was skipped or failed.
            Boolean hasChannels = LiveHelper.loadedChannelCount > 0;
            taskEmitter.onNext(hasChannels);
            taskEmitter.onComplete();
        }

    }

    public LiveListLoader(LiveHelper owner, boolean forceRefresh, Context context) {
        this.owner = owner;
        this.forceRefresh = forceRefresh;
        this.context = context;
    }
}
