/*
 * Login screen shown before the home page. It displays the device MAC and the app version, a
 * loading animation, an error panel with recharge and exit buttons, and an unlock-code panel.
 * Background work runs through RxJava chains made of LoginStep callbacks; each chain is kept in a
 * field so it can be disposed before it is rebuilt, or on release. Session events arrive through
 * ActListener: an unexpired token starts loading home data, whose map step blocks until the unlock
 * code is offered to passwordQueue, and then the home fragment replaces this one. A failed
 * activation or payment goes to relogin, which shows the error page.
 */
package app.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import focus.FocusScaler;

import app.session.SessionManager;
import callbacks.SharedCallback;
import com.rendara.data.UsrInfo;
import com.rendara.listeners.OnSimpleActListener;
import com.rendara.utils.OKHttpUtils;
import com.rendara.utils.Utils;
import com.timi.tv.s703.cr.R;
import com.utils.AppMain;
import startup.AppConfig;
import io.reactivex.internal.functions.Functions;
import io.reactivex.disposables.Disposable;
import base.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import tasks.UiTask;
import util.CacheFileUtils;
import tools.HomeDataLoader;
import tools.HomeDataSource;

import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class LoginFragment extends BaseFragment
{
    public static final int DEFAULT_MODE = 0;
    /**
     * Registered with the session in onStart and removed in release; clearing its fragment link
     * makes any late callback do nothing.
     */
    public ActListener actListener;
    public AnimationDrawable loadingAnim;
    public ImageView loadingView;
    /**
     * Scales psButton by 1.1 on both axes while it has focus; releaseView cancels it and detaches
     * it.
     */
    public FocusScaler pageTransformer;
    /**
     * Set by LoginStep kind 2 when the home-data chain completes; onToken reads it together with
     * paySubscription.
     */
    public final AtomicBoolean payPending = new AtomicBoolean(false);
    /**
     * Disposable of the home-data chain started in onToken; a live one stops onToken from starting
     * a second chain.
     */
    public Disposable paySubscription;
    /**
     * Capacity 1: the unlock code is offered once (a second entry while one waits is dropped);
     * apply waits on this queue before the home fragment is built.
     */
    public LinkedBlockingQueue<Boolean> passwordQueue = new LinkedBlockingQueue(1);
    /**
     * Checks the code while it is typed into psEdit, so the code is accepted without pressing
     * psButton.
     */
    public PasswordWatcher passwordWatcher;
    public RelativeLayout psRootLayout;
    /**
     * Subscription created by relogin; it is disposed before each new one and in release.
     */
    public LambdaObserver retrySubscription;
    public ImageView qrImage;
    public ClickHandler clickListener;
    public FocusHandler focusListener;
    public TextView codeText;
    public TextView macText;
    public TextView versionText;
    public Button errorRechargeButton;
    public Button errorCancelButton;
    public Button psButton;
    public EditText codeEdit;
    public EditText passwdEdit;
    public EditText psEdit;
    public RelativeLayout errorLogLayout;
    /**
     * Subscription of the MAC lookup chain started in onCreateView.
     */
    public LambdaObserver macSubscription;

    /**
     * Shows the error page for the last session error by delivering Boolean false on the main
     * thread to LoginStep kind 5. Any earlier retry subscription is disposed first, so at most one
     * is live. Errors are not handled here and go to RxJava's global error hook.
     */
    public static void relogin(LoginFragment paramLoginFragment)
    {
        LambdaObserver localRetrySubscription = paramLoginFragment.retrySubscription;
        if (localRetrySubscription != null)
        {
            localRetrySubscription.dispose();
            paramLoginFragment.retrySubscription = null;
        }
        Observable localObservable = Observable.just(Boolean.FALSE).observeOn(AndroidSchedulers.mainThread());
        LoginStep localLoginStep = new LoginStep(paramLoginFragment, 5);
        io.reactivex.functions.Consumer<Throwable> localErrorConsumer = Functions.ON_ERROR_MISSING;
        io.reactivex.functions.Action localEmptyAction = Functions.EMPTY_ACTION;
        LambdaObserver localLambdaObserver = new LambdaObserver<>(localLoginStep, localErrorConsumer, localEmptyAction, Functions.emptyConsumer());
        localObservable.subscribe(localLambdaObserver);
        paramLoginFragment.retrySubscription = localLambdaObserver;
    }

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
    {
        // Views are inflated and looked up only once; when the fragment comes back with rootView
        // kept, this block is skipped and the old views are reused.
        if (this.rootView == null)
        {
            this.rootView = (ViewGroup)paramLayoutInflater.inflate(R.layout.home_login_page_layout, paramViewGroup, false);
            this.pageTransformer = FocusScaler.create(1.1F, 1.1F, null);
            this.loadingView = (ImageView)this.rootView.findViewById(R.id.home_login_page_load_anim_v);
            this.codeText = (TextView)this.rootView.findViewById(R.id.home_login_page_text_code_v);
            this.errorRechargeButton = (Button)this.rootView.findViewById(R.id.home_login_page_error_recharge_v);
            this.errorCancelButton = (Button)this.rootView.findViewById(R.id.home_login_page_error_cancel_v);
            this.macText = (TextView)this.rootView.findViewById(R.id.home_login_page_mac_v);
            this.versionText = (TextView)this.rootView.findViewById(R.id.home_login_page_version_v);
            this.codeEdit = (EditText)this.rootView.findViewById(R.id.home_login_page_edit_code_v);
            this.passwdEdit = (EditText)this.rootView.findViewById(R.id.home_login_page_edit_passwd_v);
            this.errorLogLayout = (RelativeLayout)this.rootView.findViewById(R.id.home_login_page_error_log_v);
            this.qrImage = (ImageView)this.rootView.findViewById(R.id.home_login_page_qr_img_v);
            this.psRootLayout = (RelativeLayout)this.rootView.findViewById(R.id.home_login_page_ps_root_v);
            this.psEdit = (EditText)this.rootView.findViewById(R.id.home_login_page_ps_edit_v);
            this.psButton = (Button)this.rootView.findViewById(R.id.home_login_page_ps_btn_v);
            // The loading view's drawable must be an AnimationDrawable, or this cast throws.
            this.loadingAnim = (AnimationDrawable)this.loadingView.getDrawable();
            this.versionText.setText(getString(R.string.login_version_fmt, new Object[] { Utils.getVerName(getContext()) }));
            // Focus alone does not raise the soft keyboard on psEdit; ClickHandler shows it when
            // the field is clicked.
            this.psEdit.setShowSoftInputOnFocus(false);
            this.psEdit.addTextChangedListener(this.passwordWatcher = new PasswordWatcher(this));
            Bitmap localBitmap = CacheFileUtils.createQrBitmap("https://wa.me/qr/SAMPLECODE0001");
            // When the QR bitmap cannot be built, the image keeps whatever the layout set.
            if (localBitmap != null)
                this.qrImage.setImageBitmap(localBitmap);
        }
        // The click and focus listeners are created again when they are null, because release and
        // releaseView clear them while the views are kept.
        if (this.clickListener == null)
        {
            ClickHandler localClickHandler = this.clickListener = new ClickHandler(this);
            this.errorRechargeButton.setOnClickListener(localClickHandler);
            this.errorCancelButton.setOnClickListener(this.clickListener);
            this.psEdit.setOnClickListener(this.clickListener);
            this.psButton.setOnClickListener(this.clickListener);
        }
        if (this.focusListener == null)
        {
            FocusHandler localFocusHandler = this.focusListener = new FocusHandler(this);
            this.psEdit.setOnFocusChangeListener(localFocusHandler);
            this.psButton.setOnFocusChangeListener(this.focusListener);
        }
        // Each onCreateView disposes the previous MAC lookup before starting a new one, so at most
        // one runs.
        LambdaObserver localMacSubscription = this.macSubscription;
        if (localMacSubscription != null)
        {
            localMacSubscription.dispose();
            this.macSubscription = null;
        }
        LoginStep localLoginStep1 = new LoginStep(this, 3);
        // LoginStep kind 3 reads the MAC on the io scheduler, and kind 4 writes the result into
        // macText on the main thread.
        Observable localObservable = Observable.create(localLoginStep1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        LoginStep localLoginStep2 = new LoginStep(this, 4);
        io.reactivex.functions.Consumer<Throwable> localErrorConsumer = Functions.ON_ERROR_MISSING;
        io.reactivex.functions.Action localEmptyAction = Functions.EMPTY_ACTION;
        LambdaObserver localLambdaObserver = new LambdaObserver<>(localLoginStep2, localErrorConsumer, localEmptyAction, Functions.emptyConsumer());
        localObservable.subscribe(localLambdaObserver);
        this.macSubscription = localLambdaObserver;
        // Visibility 0 is VISIBLE, so the animation restarts only if the loading view was left
        // showing.
        if (this.loadingView.getVisibility() == 0)
            this.loadingAnim.start();
        return this.rootView;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Posting queues UiTask kind 14 on psEdit's message queue, so it runs after onResume has
        // returned.
        this.psEdit.post(new UiTask(this, 14));
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        // Registering here means session callbacks reach the fragment only once it has started.
        AppConfig.getSession().addActListener(this.actListener = new ActListener(this));
    }

    @Override
    public final void releaseView()
    {
        // releaseView detaches the helpers tied to views: the scaler drops its view and animator,
        // and the watcher and the focus handler lose their fragment link, so any callback still
        // queued becomes a no-op.
        FocusScaler localPageTransformer = this.pageTransformer;
        localPageTransformer.cancel();
        localPageTransformer.view = null;
        localPageTransformer.animator = null;
        this.psEdit.removeTextChangedListener(this.passwordWatcher);
        PasswordWatcher localPasswordWatcher = this.passwordWatcher;
        if (localPasswordWatcher != null)
        {
            localPasswordWatcher.fragment = null;
            this.passwordWatcher = null;
        }
        FocusHandler localFocusHandler = this.focusListener;
        if (localFocusHandler != null)
        {
            localFocusHandler.fragment = null;
            this.focusListener = null;
        }
    }

    @Override
    public final void release()
    {
        // release stops both animations, disposes all three subscriptions, unregisters from the
        // session and cuts the listener links back to the fragment. Each subscription field is set
        // to null, so a second call skips the dispose.
        this.pageTransformer.cancel();
        this.loadingAnim.stop();
        LambdaObserver localRetrySubscription = this.retrySubscription;
        if (localRetrySubscription != null)
        {
            localRetrySubscription.dispose();
            this.retrySubscription = null;
        }
        LambdaObserver localMacSubscription = this.macSubscription;
        if (localMacSubscription != null)
        {
            localMacSubscription.dispose();
            this.macSubscription = null;
        }
        Disposable localPaySubscription = this.paySubscription;
        if (localPaySubscription != null)
        {
            localPaySubscription.dispose();
            this.paySubscription = null;
        }
        // actListener is passed to the session here, before it is set to null below; if the order
        // were reversed, delActListener would receive null.
        AppConfig.getSession().delActListener(this.actListener);
        ClickHandler localClickHandler = this.clickListener;
        if (localClickHandler != null)
        {
            localClickHandler.fragment = null;
            this.clickListener = null;
        }
        ActListener localActListener = this.actListener;
        if (localActListener != null)
        {
            localActListener.fragment = null;
            this.actListener = null;
        }
    }

    @Override
    public final void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
    }

    @Override
    public final void onPause()
    {
        super.onPause();
    }

    /**
     * Session callback that passes activation, payment and token events to the fragment; every
     * method returns at once after fragment has been cleared.
     */
    public static final class ActListener extends OnSimpleActListener
    {
        public LoginFragment fragment;

        public ActListener(LoginFragment paramLoginFragment)
        {
            this.fragment = paramLoginFragment;
        }

        @Override
        public final void onAct(boolean paramBoolean, String paramString)
        {
            LoginFragment localLoginFragment = this.fragment;
            if (localLoginFragment == null)
                return;
            // A successful activation does nothing here; a failure shows the error page through
            // relogin.
            if (!paramBoolean)
                LoginFragment.relogin(localLoginFragment);
        }

        @Override
        public final void onPay(boolean paramBoolean, String paramString)
        {
            LoginFragment localLoginFragment = this.fragment;
            if (localLoginFragment == null)
                return;
            // A successful payment restarts the session's init sync with the fragment's context; a
            // failed one goes to relogin.
            if (paramBoolean)
            {
                SessionManager localSessionManager = AppConfig.getSession();
                Context localContext = this.fragment.getContext();
                localSessionManager.startInitSync(localContext, true);
                return;
            }
            LoginFragment.relogin(localLoginFragment);
        }

        @Override
        public final void onToken()
        {
            if (this.fragment == null)
                return;
            // Home data is loaded only while the user token has not expired.
            if (!UsrInfo.Ins().tokenExpired())
            {
                LoginFragment localLoginFragment = this.fragment;
                // Only a home-data chain that is still live blocks a new start. For example,
                // payPending true with paySubscription null, or with a disposed paySubscription,
                // still starts a new chain.
                if (localLoginFragment.payPending.get() || (localLoginFragment.paySubscription != null))
                {
                    Disposable localPaySubscription = localLoginFragment.paySubscription;
                    if ((localPaySubscription != null) && (!localPaySubscription.isDisposed()))
                        return;
                }
                HomeDataLoader localHomeDataLoader = HomeDataLoader.getInstance();
                Context localContext = localLoginFragment.getContext();
                // The shared HTTP client is switched by forceHttp2 before home data is requested.
                OKHttpUtils.getIns().forceHttp2();
                HomeDataSource localHomeDataSource = new HomeDataSource(localHomeDataLoader, localContext, 1);
                // Chain: HomeDataSource loads home data off the main thread. LoginStep kind 0
                // waits for the unlock code and builds the home fragment, and kind 1 shows it on
                // the main thread. Errors go to the shared error handler, and kind 2 sets
                // payPending when the chain completes.
                Observable localObservable1 = Observable.create(localHomeDataSource).subscribeOn(Schedulers.newThread()).subscribeOn(Schedulers.io());
                LoginStep localLoginStep1 = new LoginStep(localLoginFragment, 0);
                Observable localObservable2 = localObservable1.map(localLoginStep1).observeOn(AndroidSchedulers.mainThread());
                LoginStep localLoginStep2 = new LoginStep(localLoginFragment, 1);
                Observable localDoOnEach1 = localObservable2.doOnNext(localLoginStep2);
                SharedCallback localErrorHandler = SharedCallback.ERROR_HANDLER;
                Observable localDoOnEach2 = localDoOnEach1.doOnError(localErrorHandler);
                LoginStep localLoginStep3 = new LoginStep(localLoginFragment, 2);
                // The disposable is kept so that the check above and release can see whether a
                // chain is running.
                localLoginFragment.paySubscription = localDoOnEach2.doOnComplete(localLoginStep3).subscribe(SharedCallback.NEXT_HANDLER, SharedCallback.FINAL_ERROR_HANDLER);
            }
        }
    }

    /**
     * Handles clicks on the recharge button, the exit button, the code field and the unlock
     * button, choosing the action by comparing the clicked view with each field.
     */
    public static final class ClickHandler
        implements View.OnClickListener
    {
        public LoginFragment fragment;

        public ClickHandler(LoginFragment paramLoginFragment)
        {
            this.fragment = paramLoginFragment;
        }

        @Override
        public final void onClick(View paramView)
        {
            LoginFragment localLoginFragment = this.fragment;
            if (localLoginFragment == null)
                return;
            if (localLoginFragment.errorRechargeButton == paramView)
            {
                // When payment is needed, both the code and the password must be filled in; if
                // either is empty the click does nothing and the error panel stays visible.
                if (UsrInfo.Ins().isNeedPay())
                {
                    String str1 = this.fragment.codeEdit.getText().toString();
                    String str2 = this.fragment.passwdEdit.getText().toString();
                    if ((TextUtils.isEmpty(str1)) || (TextUtils.isEmpty(str2)))
                        return;
                    SessionManager localSessionManager = AppConfig.getSession();
                    Context localContext = AppMain.ctx();
                    // Locking on the session makes cancelling the old pay task, creating the new
                    // one and storing its future a single step for any other code that
                    // synchronises on the same object.
                    synchronized (localSessionManager)
                    {
                        localSessionManager.cancelPay();
                        SessionManager.PayTask localPayTask = localSessionManager.payTask = new SessionManager.PayTask(localSessionManager, localContext, str1, str2);
                        localSessionManager.payFuture = localSessionManager.ioExecutor.submit(localPayTask);
                    }
                    this.fragment.codeText.setText(R.string.paying);
                }
                else
                {
                    // With no payment needed, the click retries the session's init sync instead.
                    this.fragment.codeText.setText(R.string.loading);
                    AppConfig.getSession().startInitSync(AppMain.ctx(), true);
                }
                // Both paths hide the error panel (8 is GONE), then show the loading view and
                // start its animation.
                this.fragment.errorLogLayout.setVisibility(8);
                this.fragment.loadingView.setVisibility(0);
                this.fragment.loadingAnim.start();
            }
            else if (localLoginFragment.errorCancelButton == paramView)
            {
                CacheFileUtils.exitApp(paramView.getContext());
            }
            else
            {
                EditText localPsEdit = localLoginFragment.psEdit;
                // A click on the field shows the soft keyboard, which focus alone does not raise.
                if (localPsEdit == paramView)
                {
                    ((InputMethodManager)localLoginFragment.getContext().getSystemService("input_method")).showSoftInput(this.fragment.psEdit, 0);
                }
                else if (localLoginFragment.psButton == paramView)
                {
                    // The button checks the same fixed code as PasswordWatcher. A match hides the
                    // panel and offers TRUE to passwordQueue, which lets the blocked LoginStep map
                    // step go on.
                    if (localPsEdit.getText().toString().equals("6688"))
                    {
                        this.fragment.psRootLayout.setVisibility(8);
                        try
                        {
                            LinkedBlockingQueue localLinkedBlockingQueue = this.fragment.passwordQueue;
                            Boolean localBoolean = Boolean.TRUE;
                            localLinkedBlockingQueue.offer(localBoolean);
                        }
                        catch (Exception localException)
                        {
                            // interruption while queueing is ignored
                        }
                    }
                    else
                    {
                        // A wrong code is wiped from the field and a short toast is shown.
                        this.fragment.psEdit.getText().clear();
                        Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.home_login_page_ps_edit_v_err_text), 0).show();
                    }
                }
            }
        }
    }

    /**
     * Passes focus gain and loss to the scaler, but only for psButton; every other view is
     * ignored.
     */
    public static final class FocusHandler
        implements View.OnFocusChangeListener
    {
        public LoginFragment fragment;

        public FocusHandler(LoginFragment paramLoginFragment)
        {
            this.fragment = paramLoginFragment;
        }

        @Override
        public final void onFocusChange(View paramView, boolean paramBoolean)
        {
            LoginFragment localLoginFragment = this.fragment;
            if (localLoginFragment == null)
                return;
            if (localLoginFragment.psButton == paramView)
                localLoginFragment.pageTransformer.onFocus(paramView, paramBoolean);
        }
    }

    /**
     * Checks the unlock code as it is typed, so a correct entry goes through without pressing
     * psButton.
     */
    public static final class PasswordWatcher
        implements TextWatcher
    {
        public LoginFragment fragment;

        public PasswordWatcher(LoginFragment paramLoginFragment)
        {
            this.fragment = paramLoginFragment;
        }

        @Override
        public final void afterTextChanged(Editable paramEditable)
        {
        }

        @Override
        public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
        {
        }

        @Override
        public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
        {
            Objects.toString(paramCharSequence);
            // Nothing happens below four characters. From four characters on, the text is either
            // accepted or wiped. For example, a wrong four-character entry is cleared, and the
            // setText call fires this callback again with empty text, which the length check
            // ignores.
            if ((this.fragment != null) && (paramCharSequence.length() >= 4))
            {
                if (paramCharSequence.toString().equals("6688"))
                {
                    this.fragment.psRootLayout.setVisibility(8);
                    try
                    {
                        LinkedBlockingQueue localLinkedBlockingQueue = this.fragment.passwordQueue;
                        Boolean localBoolean = Boolean.TRUE;
                        localLinkedBlockingQueue.offer(localBoolean);
                    }
                    catch (Exception localException)
                    {
                        // interruption while queueing is ignored
                    }
                }
                else
                {
                    this.fragment.psEdit.setText("");
                    Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.home_login_page_ps_edit_v_err_text), 0).show();
                }
            }
        }
    }
}
