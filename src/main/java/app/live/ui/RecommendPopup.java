/*
 * Shows recommended channels in a focusable popup list and closes it on its own after 15 seconds
 * without a new selection. Each selection restarts the countdown, while long clicks and key
 * presses cancel it. Clicking a channel starts playback by number, and SEARCH, F5 and RO keys are
 * forwarded to the page before the popup is dismissed. The pending timer is held in subscription,
 * which both scheduling and dismissing clear first.
 */
package app.live.ui;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.models.live.LivePage;
import com.models.live.datas.Chal;
import com.timi.tv.s703.cr.R;

import java.util.concurrent.TimeUnit;

import app.live.ui2.RecomAdapter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class RecommendPopup {

    public LivePage page;
    public PopupWindow popup;
    public RecyclerView recyclerView;
    public RecomAdapter adapter;
    public PopupItemListener itemListener;
    public Disposable subscription;

    public RecommendPopup(LivePage sp) {

        LayoutInflater inflater = LayoutInflater.from(sp);
        View view = inflater.inflate(R.layout.recom_window_layout, null);

        this.page = sp;
        recyclerView = (RecyclerView) view.findViewById(R.id.recom_window_rv);
        // Items stack vertically, with a gap from SpaceItemDecoration below each one.
        recyclerView.setLayoutManager(new LinearLayoutManager(sp, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(sp));

        adapter = new RecomAdapter();
        recyclerView.setAdapter(adapter);

        // The listener keeps a back reference to this popup to reach its adapter, page and timer.
        itemListener = new PopupItemListener(this);
        adapter.addAdapterItemListener(itemListener);

        Resources res = sp.getResources();
        popup = new PopupWindow(view, (int) res.getDimension(R.dimen.recom_window_w)
                , (int) res.getDimension(R.dimen.recom_window_h));
        popup.setAnimationStyle(R.style.recom_window_anim_style);

        Drawable drawable = new BitmapDrawable(res);
        popup.setBackgroundDrawable(drawable);
        popup.setTouchable(true);
        // A focusable popup window takes key input, so key events go to its list instead of the
        // page beneath.
        popup.setFocusable(true);
    }

    public final void dismiss() {
        // The timer is cancelled first so a pending auto-hide cannot fire after a manual dismiss.
        cancelScheduledHide();
        if (null != popup) {
            popup.dismiss();
        }
    }

    // hides the popup after 15 seconds without a new selection
    public final void scheduleAutoHide() {
        // Cancelling first keeps at most one timer pending, so each call restarts the full 15
        // seconds.
        cancelScheduledHide();
        // RxJava runs delay on its computation scheduler, so observeOn brings the dismiss back to
        // the Android main thread, where the window can be closed.
        Observable<Boolean> source =
                Observable.just(Boolean.TRUE)
                        .delay(15L, TimeUnit.SECONDS)
                 .observeOn(AndroidSchedulers.mainThread());
        Disposable observer = source.subscribe(new Consumer<Boolean>() {
                     @Override
                     public void accept(Boolean t) {
                         dismiss();
                     }
                 });
        subscription = observer;

    }


    public final void cancelScheduledHide() {
        if (null != subscription) {
            subscription.dispose();
            // Nulling the field makes a repeated call fall through the null check.
            subscription = null;
        }
    }

    public static final class PopupItemListener implements OnAdapterItemListener {

        public RecommendPopup owner;

        public PopupItemListener(RecommendPopup owner) {

            this.owner = owner;
        }



        @Override
        public void onItemSelected(View view, int i) {
            if (owner == null) {
                return;
            }
            // Moving the selection restarts the auto-hide countdown.
            owner.scheduleAutoHide();
        }

        @Override
        public void onItemLongClick(View view, int i) {
            if (owner == null) {
                return;
            }
            owner.cancelScheduledHide();
        }


        @Override
        public void onItemKeyCode(View view, int k, KeyEvent keyEvent, int finalPosition) {
            if (owner == null) {
                return;
            }
            // Any key cancels the countdown, so after a key press the popup stays open until the
            // next selection or a dismiss.
            owner.cancelScheduledHide();


            switch (k) {
                case KeyEvent.KEYCODE_SEARCH:
                case KeyEvent.KEYCODE_F5:
                case KeyEvent.KEYCODE_RO:

                    if (null != owner.page) owner.page.onKeyDown(k, keyEvent);
                    owner.dismiss();
                    break;
            }
        }


        @Override
        public void onItemClick(View view, int i) {

            if (owner == null
                    ||owner.adapter == null ) {
                return;
            }

            int cal = 0;
            Chal ch = null;
            // Out-of-range index or empty list leaves ch null, and playback is then skipped.
            if ((cal = owner.adapter.getItemCount())> 0
                    && i >= 0
                    && cal > i) ch = (Chal) owner.adapter.items.get(i);

            if (null != owner.page && null != ch) {

                // The channel number is passed as text; for example, number 12 becomes "12".
                owner.page.startNumPlayTask(String.valueOf(ch.getNumber()));
            }

            // The countdown is cancelled, but the popup is not dismissed here.
            owner.cancelScheduledHide();
        }

    }

}
