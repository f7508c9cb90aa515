/*
 * Bundles several RxJava and item-listener callbacks for the live page, and the kind number of
 * each shared instance picks its behaviour. Focus changes and kind 0 write the selection state
 * kept in LiveHelper, then message LivePage.mHandler. Kind 4, used as an Observable source,
 * restores the saved kind and channel and emits true, or emits false when no channels are loaded.
 */
package app.live.listeners;

import android.view.View;

import com.rendara.utils.AppAdapter;
import com.rendara.utils.Utils;
import com.models.live.LivePage;
import com.models.live.datas.Chal;
import com.models.live.datas.Kind;
import com.prinolix.utils.VodTagHelper;

import livetv.LiveHelper;

import java.util.List;
import java.util.Objects;

public final class LiveDataLoader implements io.reactivex.functions.Consumer<Object>, itemlisteners.OnItemFocusListener, io.reactivex.ObservableOnSubscribe<Object> {
    /**
     * Selects the branch taken in accept and subscribe. Of the fourteen static instances, only
     * kinds 0, 5 and 6 have their own accept branch, and only kind 4 has its own subscribe branch.
     * Any other kind does nothing in accept and goes to VodTagHelper.emitTrue in subscribe.
     */
    public final int kind;
    public static final LiveDataLoader KIND_LOADER = new LiveDataLoader(0);
    public static final LiveDataLoader CHAL_LOADER = new LiveDataLoader(1);
    public static final LiveDataLoader SWITCH_LOADER = new LiveDataLoader(2);
    public static final LiveDataLoader TOKEN_LOADER = new LiveDataLoader(3);
    public static final LiveDataLoader PLAY_LOADER = new LiveDataLoader(4);
    public static final LiveDataLoader ERROR_LOGGER = new LiveDataLoader(5);
    public static final LiveDataLoader CHANNEL_LOADER = new LiveDataLoader(6);
    public static final LiveDataLoader DISMISS_HANDLER = new LiveDataLoader(7);
    public static final LiveDataLoader RESET_HANDLER = new LiveDataLoader(8);
    public static final LiveDataLoader COUNT_HANDLER = new LiveDataLoader(9);
    public static final LiveDataLoader INDEX_HANDLER = new LiveDataLoader(10);
    public static final LiveDataLoader FOCUS_HANDLER = new LiveDataLoader(11);
    public static final LiveDataLoader SELECT_HANDLER = new LiveDataLoader(12);
    public static final LiveDataLoader LOGIN_HANDLER = new LiveDataLoader(13);

    public LiveDataLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public void onItemFocus(View view, int position, boolean hasFocus) {
        // The message is sent only when the focused position differs from the saved kind index, so
        // repeated focus on the same kind sends nothing.
        if (hasFocus && position != LiveHelper.savedKindIndex) {
            LiveHelper.savedKindIndex = position;
            Utils.sendMsg(LivePage.mHandler, 4, 60L);
        }
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                // The incoming Integer becomes both the live and the channel index, and the kind
                // resets to the first one. channelMap must therefore hold an entry for the first
                // kind's name, or the size call fails.
                LiveHelper.liveIndex = LiveHelper.chalIndex = (Integer) value;
                LiveHelper.kindIndex = 0;
                LiveHelper.savedKindIndex = 0;
                LiveHelper.kindChalCount = LiveHelper.channelMap.get(LiveHelper.kinds.get(LiveHelper.kindIndex).getName()).size();
                AppAdapter instance = AppAdapter.getInstance();
                // PREV-KIND is copied from CUR-KIND before CUR-KIND is overwritten. Swapping these
                // two calls would leave both keys holding the new name.
                instance.saveStr("PREV-KIND", instance.getStr("CUR-KIND"));
                instance.saveStr("CUR-KIND", LiveHelper.kinds.get(LiveHelper.kindIndex).getName());
                Utils.sendMsg(LivePage.mHandler, 6);
                Utils.sendMsg(LivePage.mHandler, 16);
                break;
            case 5:
                Throwable e0 = (Throwable) value;
                // Kinds 5 and 6 only read a value and discard it.
                e0.getMessage();
                break;
            case 6:
                Objects.toString(Thread.currentThread());
                break;
        }
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Object> context) {
        switch (kind) {
            case 4:
                // With no channels loaded the emitter gets false and completes. In both branches
                // the isDisposed check skips emitting to a subscriber that is already gone.
                if (LiveHelper.loadedChannelCount <= 0) {
                    io.reactivex.ObservableEmitter<Object> a = context;
                    if (!a.isDisposed()) {
                        a.onNext(false);
                        a.onComplete();
                    }
                } else  {
                    String kind0 = AppAdapter.getInstance().getStr("CUR-KIND");
                    Kind kind1 = new Kind();
                    kind1.setName(kind0);
                    // A Kind carrying only the saved name is the search key. indexOf therefore
                    // matches only if Kind's equals compares names, and -1 means no match.
                    LiveHelper.kindIndex = LiveHelper.kinds.indexOf(kind1);

                    List<Chal> list = LiveHelper.channelMap.get(kind0);
                    // fall back to the first kind when the saved one is missing or empty
                    if (LiveHelper.kindIndex < 0 || list == null || (LiveHelper.kindChalCount = list.size()) <= 0) {
                        // kindChalCount is assigned inside the condition only when the first two
                        // tests pass. This fallback sets it again from the first kind's list.
                        LiveHelper.kindIndex = 0;
                        kind1 = LiveHelper.kinds.get(LiveHelper.kindIndex);
                        list = LiveHelper.channelMap.get(kind1.getName());
                        LiveHelper.kindChalCount = list.size();
                    }

                    Chal chal0 = new Chal();
                    chal0.setName(AppAdapter.getInstance().getStr("CUR-CHAL"));
                    // The channel is looked up the same way by its saved CUR-CHAL name. For
                    // example, a name absent from the chosen list gives -1, which becomes 0, the
                    // first channel.
                    LiveHelper.chalIndex = list.indexOf(chal0);
                    if (LiveHelper.chalIndex < 0) {
                        LiveHelper.chalIndex = 0;
                    }
                    LiveHelper.savedKindIndex = LiveHelper.kindIndex;
                    io.reactivex.ObservableEmitter<Object> a = context;
                    if (!a.isDisposed()) {
                        a.onNext(true);
                        a.onComplete();
                    }
                }
                break;
            default:
                VodTagHelper.emitTrue((io.reactivex.ObservableEmitter) context);
                break;
        }
    }
}
