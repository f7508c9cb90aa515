/*
 * Shows a personal center page of eight tiles and sends each tile click to a dialog, another
 * fragment, the system settings or a background clean task. onCreate builds one shared click
 * listener and one shared focus listener, onCreateView inflates the layout once and wires every
 * tile to them, and release detaches both listeners and disposes any running clean task. The
 * listeners reach the fragment through a mutable field, so after release they do nothing. The last
 * clicked tile is remembered and a UiTask is posted to it each time the view is created.
 */
package app.home;

import focus.FocusScaler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.rendara.utils.Utils;
import com.renbevia.BaseActivity;
import com.timi.tv.s703.cr.R;
import com.utils.AppMain;

import base.BaseFragment;
import startup.StartupTask;
import vod.util.FragmentRouter;
import dialogs.CustomerServiceDialog;
import dialogs.DecodeDialog;
import dialogs.ModeDialog;
import dialogs.UpdateDialog;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import tasks.UiTask;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PersonalCenterFragment
extends BaseFragment {
    public static final int DEFAULT_FLAG;
    /**
     * Observer of the clean task started from the clean tile, or null when none is running.
     */
    public LambdaObserver searchSubscription;
    public RelativeLayout cleanView;
    public RelativeLayout updateView;
    public FocusScaler focusScaler;
    public RelativeLayout decodeView;
    public RelativeLayout networkView;
    public RelativeLayout modeView;
    public RelativeLayout collectView;
    public RelativeLayout customerServiceView;
    public PersonalCenterFocusListener focusListener;
    public PersonalCenterClickListener clickListener;
    public RelativeLayout historyView;
    /**
     * Tile that gets the posted UiTask on the next onCreateView; it starts as the history tile and
     * changes on every click.
     */
    public View lastFocusedView;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both listeners are created here, before onCreateView, because every tile is wired to
        // these same two instances.
        this.clickListener = new PersonalCenterClickListener(this);
        this.focusListener = new PersonalCenterFocusListener(this);
        // Focused tiles scale to 1.2 on both axes through an overshoot interpolator with tension
        // 6.
        this.focusScaler = FocusScaler.create(1.2F, 1.2F, new OvershootInterpolator(6.0F));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The root view is kept across view creations, so inflation and listener wiring happen
        // only the first time and later calls reuse it.
        if (this.rootView == null) {
            // Inflating with attachToRoot false leaves adding the view to the container to the
            // fragment machinery.
            this.rootView = (ViewGroup) layoutInflater.inflate(R.layout.personnal_center_page_layout, viewGroup, false);
            this.customerServiceView = (RelativeLayout)this.rootView.findViewById(R.id.personnal_center_page_customer_service_v);
            this.historyView = (RelativeLayout)this.rootView.findViewById(R.id.personnal_center_page_history_v);
            this.collectView = (RelativeLayout)this.rootView.findViewById(R.id.personnal_center_page_collect_v);
            this.networkView = (RelativeLayout)this.rootView.findViewById(R.id.personnal_center_page_network_v);
            this.cleanView = (RelativeLayout)this.rootView.findViewById(R.id.personnal_center_page_clean_v);
            this.updateView = (RelativeLayout)this.rootView.findViewById(R.id.personnal_center_page_update_v);
            this.decodeView = (RelativeLayout)this.rootView.findViewById(R.id.personnal_center_page_decode_v);
            this.modeView = (RelativeLayout)this.rootView.findViewById(R.id.personnal_center_page_mode_v);
            this.customerServiceView.setOnClickListener(this.clickListener);
            this.historyView.setOnClickListener(this.clickListener);
            this.collectView.setOnClickListener(this.clickListener);
            this.networkView.setOnClickListener(this.clickListener);
            this.cleanView.setOnClickListener(this.clickListener);
            this.updateView.setOnClickListener(this.clickListener);
            this.decodeView.setOnClickListener(this.clickListener);
            this.modeView.setOnClickListener(this.clickListener);
            this.customerServiceView.setOnFocusChangeListener(this.focusListener);
            this.historyView.setOnFocusChangeListener(this.focusListener);
            this.collectView.setOnFocusChangeListener(this.focusListener);
            this.networkView.setOnFocusChangeListener(this.focusListener);
            this.cleanView.setOnFocusChangeListener(this.focusListener);
            this.updateView.setOnFocusChangeListener(this.focusListener);
            this.decodeView.setOnFocusChangeListener(this.focusListener);
            this.modeView.setOnFocusChangeListener(this.focusListener);
        }
        if (this.lastFocusedView == null) {
            this.lastFocusedView = this.historyView;
        }
        // The UiTask with code 21 is posted on the tile rather than run at once, so it runs after
        // the view is attached.
        this.lastFocusedView.post(new UiTask(this, 21));
        return this.rootView;
    }

    @Override
    public final void release() {
        // The fragment is first removed from the FragmentRouter registry.
        FragmentRouter.getInstance().remove(this);
        LambdaObserver subscription = this.searchSubscription;
        // Disposing the clean subscription keeps its result from reaching a released fragment.
        if (subscription != null) {
            subscription.dispose();
            this.searchSubscription = null;
        }
        PersonalCenterClickListener click = this.clickListener;
        if (click != null) {
            // Nulling the back reference makes any late click or focus event return early instead
            // of touching the released fragment.
            click.fragment = null;
            this.clickListener = null;
        }
        PersonalCenterFocusListener focus = this.focusListener;
        if (focus != null) {
            focus.fragment = null;
            this.focusListener = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void leave() {
    }

    public static final class PersonalCenterClickListener
    implements View.OnClickListener {
        public PersonalCenterFragment fragment;

        public PersonalCenterClickListener(PersonalCenterFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            PersonalCenterFragment personalCenterFragment = this.fragment;
            if (personalCenterFragment == null) {
                return;
            }
            // Every click, on any tile, makes that tile the one onCreateView posts the UiTask to
            // next time.
            personalCenterFragment.lastFocusedView = view;
            if (view == personalCenterFragment.customerServiceView) {
                FragmentActivity activity = personalCenterFragment.getActivity();
                new CustomerServiceDialog(activity).show();
            } else if (view == personalCenterFragment.historyView) {
                ((BaseActivity) personalCenterFragment.getActivity()).changeFragmentAnim(FavHistoryFragment.newHistoryInstance());
            } else if (view == personalCenterFragment.collectView) {
                ((BaseActivity) personalCenterFragment.getActivity()).changeFragmentAnim(FavHistoryFragment.newCollectInstance());
            } else if (view == personalCenterFragment.networkView) {
                // The Android TV settings app is tried first through Utils.startApp; the generic
                // settings screen opens only when that returns false.
                if (!Utils.startApp(view.getContext(), "com.android.tv.settings", "com.android.tv.settings.MainSettings")) {
                    Intent intent = new Intent("android.settings.SETTINGS");
                    // NEW_TASK is required because the intent is started from the application
                    // context, not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppMain.ctx().startActivity(intent);
                }
            } else if (view == personalCenterFragment.cleanView) {
                // A clean already in progress is disposed before a new one starts, so at most one
                // runs at a time.
                LambdaObserver subscription = personalCenterFragment.searchSubscription;
                LambdaObserver observer = null;
                if (subscription != null) {
                    subscription.dispose();
                    personalCenterFragment.searchSubscription = null;
                }
                Context context = personalCenterFragment.getContext();
                // The fragment-bound callback is wrapped again in a CallbackDispatcher with code
                // 4, which serves as the onNext consumer.
                CallbackDispatcher callback = new CallbackDispatcher(personalCenterFragment, 1);
                if (context != null) {
                    StartupTask cleanTask = new StartupTask(context, 1);
                    // StartupTask with code 1 runs on the io scheduler, and its results come back
                    // on the main thread.
                    Observable pipeline = Observable.create(cleanTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    CallbackDispatcher onNext = new CallbackDispatcher(callback, 4);
                    // With ON_ERROR_MISSING an error from the task is not handled here and goes to
                    // RxJava's global error handler.
                    io.reactivex.functions.Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
                    io.reactivex.functions.Action onComplete = Functions.EMPTY_ACTION;
                    observer = new LambdaObserver<>(onNext, onError, onComplete, Functions.emptyConsumer());
                    pipeline.subscribe(observer);
                }
                // When the context is null no task starts and the field is left null.
                personalCenterFragment.searchSubscription = observer;
            } else if (view == personalCenterFragment.updateView) {
                FragmentActivity activity = personalCenterFragment.getActivity();
                new UpdateDialog(activity).show();
            } else if (view == personalCenterFragment.decodeView) {
                FragmentActivity activity = personalCenterFragment.getActivity();
                new DecodeDialog(activity).show();
            } else if (view == personalCenterFragment.modeView) {
                FragmentActivity activity = personalCenterFragment.getActivity();
                new ModeDialog(activity).show();
            }
        }
    }

    public static final class PersonalCenterFocusListener
    implements View.OnFocusChangeListener {
        public PersonalCenterFragment fragment;

        public PersonalCenterFocusListener(PersonalCenterFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onFocusChange(View view, boolean bl2) {
            PersonalCenterFragment personalCenterFragment = this.fragment;
            if (personalCenterFragment == null) {
                return;
            }
            // The shared scaler animates whichever tile gained or lost focus, driven by the focus
            // flag.
            personalCenterFragment.focusScaler.onFocus(view, bl2);
        }
    }

}
