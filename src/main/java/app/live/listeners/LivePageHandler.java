/*
 * Serves as a shared listener for the live page's lists and RxJava chains, with kind choosing
 * which LivePage routine each callback forwards to. Focus always goes to onChalFocusChanged, and
 * run clears the page's key buffer. apply turns a command into an Observable. A type 1 text is
 * either searched as a channel name, or, when it matches the digits pattern, rewritten into a type
 * 4 SWITCH command that runs on the main thread.
 */
package app.live.listeners;

import android.view.KeyEvent;
import android.view.View;

import app.chinese.ChineseNumberFormatter;
import voice.vod.VoicePatterns;
import listeners.CommandTask;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.models.live.LivePage;
import com.models.live.datas.Chal;
import com.timi.tv.s703.cr.R;
import com.melmeria.datas.CmdDatas;
import livetv.ChannelSearcher;
import livetv.LiveHelper;

import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Matcher;

public final class LivePageHandler implements io.reactivex.functions.Action, io.reactivex.functions.Consumer<Object>, io.reactivex.functions.Function<Object, Object>, itemlisteners.OnItemClickListener, itemlisteners.OnItemLongClickListener, itemlisteners.OnItemKeyListener, itemlisteners.OnItemFocusListener {
    public final int kind;
    public final LivePage page;

    public LivePageHandler(LivePage page, int kind) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public void onItemFocus(View view, int position, boolean hasFocus) {
        LivePage.onChalFocusChanged(page, view, position, hasFocus);
    }

    /**
     * Kind 4 routes clicks to the kind list, kind 8 to the channel list; every other kind plays a
     * review EPG entry.
     */
    public void onItemClick(View view, int position) {
        switch (kind) {
            case 4:
                LivePage.onKindClick(page, position);
                break;
            case 8:
                LivePage.onChalClick(page, position);
                break;
            default:
                LivePage.playReviewEpg(page, position);
                break;
        }
    }

    /**
     * Kind 5 toggles the hidden channels of a kind; kind 9 adds or removes a favourite channel.
     */
    public void onItemLongClick(View view, int position) {
        switch (kind) {
            case 5:
                LivePage.toggleKindVisibility(page, position);
                break;
            default:
                LivePage.onChalLongClick(page, view, position);
                break;
        }
    }

    /**
     * Kinds 6 and 7 have their own key handlers, and any other kind, 4 and 8 included, goes to
     * onFoldEpgKey.
     */
    public void onItemKey(View view, int position, KeyEvent event, int keyCode) {
        switch (kind) {
            default:
                LivePage.onFoldEpgKey(page, position, keyCode);
                break;
            case 6:
                LivePage.onChalPageKey(page, position, keyCode);
                break;
            case 7:
                LivePage.onEpgListKey(page, position, keyCode);
                break;
        }
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            default:
                // Every kind except 1 expects the value to be an ArrayList of Chal, and any other
                // type fails the cast.
                ArrayList<Chal> chals = (ArrayList<Chal>) value;
                page.playChalList(chals);
                break;
            case 1:
                page.showToast(page.getString(R.string.live_err_chal_id));
                break;
        }
    }

    @Override
    public void run() {
        LivePage.clearKeyBuffer(page);
    }

    @Override
    public Object apply(Object value) {
        CmdDatas datas = (CmdDatas) value;
        Objects.requireNonNull(page);
        // Starts as an empty Observable, so a command type that is neither 1 nor 4 yields a stream
        // that completes with no items.
        Observable e = Observable.empty();
        if (datas.cmdType == 1) {
            String tmp = datas.cmdTexts[0];
            // Text written in Chinese numerals is converted first, so it can still match the
            // digits pattern below.
            Matcher matcher = VoicePatterns.chineseNumberPattern.matcher(tmp);
            if (matcher != null && matcher.find()) {
                ChineseNumberFormatter fmt = new ChineseNumberFormatter();
                fmt.parse(tmp);
                tmp = fmt.getResult();
            }
            Matcher t = VoicePatterns.digitsPattern.matcher(tmp);
            // Text without digits becomes a channel search on the io scheduler. Text with digits
            // is rewritten in place, and the type 4 check just below then picks it up in this same
            // call.
            if (t == null || !t.find()) {
                Objects.requireNonNull(LiveHelper.InstanceHolder.INSTANCE);
                e = Observable.create(new ChannelSearcher(tmp)).subscribeOn(Schedulers.io());
            } else {
                datas.cmdType = 4;
                datas.cmdTexts = new String[]{"SWITCH", tmp};
            }
        }
        if (4 == datas.cmdType) {
            e = Observable.create(new CommandTask(page, datas, 0)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread());
        }
        return e;
    }
}
