/*
 * One class serves as each RxJava callback of LoginFragment's login flow, with kind choosing the
 * behaviour. Kind 0 is the map that waits for the unlock code and builds the home fragment, 1
 * shows that fragment, 2 marks the home-data chain complete, 3 emits the MAC line, 4 shows it, and
 * 5 opens the error page. apply, run and subscribe never read kind, and accept treats every kind
 * other than 1 and 4 as the error case, so each instance must be used through the interface its
 * kind was meant for.
 */
package app.home;

import android.os.Bundle;

import app.session.SessionManager;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.NetType;
import com.renbevia.BaseActivity;
import com.timi.tv.s703.cr.R;
import startup.AppConfig;
import base.BaseFragment;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Objects;

public final class LoginStep implements Consumer, Function, Action, ObservableOnSubscribe
{
    public final int kind;
    public final LoginFragment owner;

    public LoginStep(LoginFragment paramLoginFragment, int paramInt)
    {
        this.kind = paramInt;
        this.owner = paramLoginFragment;
    }

    @Override
    public final void accept(Object paramObject)
    {
        switch (this.kind)
        {
        case 1:
            LoginFragment localLoginFragment1 = this.owner;
            BaseFragment localBaseFragment = (BaseFragment)paramObject;
            int i7 = LoginFragment.DEFAULT_MODE;
            localLoginFragment1.requireActivity().getWindow().clearFlags(2);
            // The home fragment is shown only when the host is a BaseActivity; otherwise the
            // fragment built by apply is not used.
            if ((localLoginFragment1.getActivity() instanceof BaseActivity))
                ((BaseActivity)localLoginFragment1.getActivity()).changeFragmentAnim(localBaseFragment);
            return;
        case 4:
            LoginFragment localLoginFragment2 = this.owner;
            String str1 = (String)paramObject;
            localLoginFragment2.macText.setText(str1);
            return;
        // Covers kind 5 from relogin. The Boolean it receives is not used, because the message
        // comes from the session's last error.
        default:
            LoginFragment localLoginFragment4 = this.owner;
            Boolean localBoolean1 = (Boolean)paramObject;
            int i6 = LoginFragment.DEFAULT_MODE;
            SessionManager localSessionManager = AppConfig.getSession();
            localLoginFragment4.loadingAnim.stop();
            localLoginFragment4.loadingView.setVisibility(8);
            int i = localSessionManager.lastErrorCode;
            String str2 = localSessionManager.lastErrorMsg;
            // For code 10016 the session's message is replaced by the unauthorized_tips string,
            // and the code itself still appears in the formatted text.
            if (10016 == i)
                str2 = localLoginFragment4.getString(R.string.unauthorized_tips);
            String str3 = localLoginFragment4.getString(R.string.login_err_fmt, new Object[] { str2, Integer.valueOf(i) });
            // With a host other than BaseActivity no error page appears, although the loading
            // animation has already been stopped and hidden.
            if (!(localLoginFragment4.getActivity() instanceof BaseActivity))
                return;
            BaseActivity localBaseActivity = (BaseActivity)localLoginFragment4.getActivity();
            ErrorPageFragment localErrorPageFragment = new ErrorPageFragment();
            Bundle localBundle = new Bundle();
            localBundle.putString("error_message", str3);
            localErrorPageFragment.setArguments(localBundle);
            localBaseActivity.changeFragmentAnim(localErrorPageFragment);
            return;
        }
    }

    @Override
    public final Object apply(Object paramObject)
        throws InterruptedException
    {
        LoginFragment localLoginFragment = this.owner;
        Boolean localBoolean = (Boolean)paramObject;
        int i = LoginFragment.DEFAULT_MODE;
        Objects.toString(Thread.currentThread());
        // blocks until the unlock code has been entered
        localLoginFragment.passwordQueue.take();
        // Runs only after take returns. A stored view mode of 2 picks HomeSimpleFragment, and any
        // other value picks HomeExFragment.
        AppAdapter localAppAdapter = AppAdapter.getInstance();
        String str = localLoginFragment.getString(R.string.module_view_mode);
        if (2 == localAppAdapter.getInt(str))
            return new HomeSimpleFragment();
        return new HomeExFragment();
    }

    @Override
    public final void run()
    {
        // Used as the doOnComplete action of the home-data chain built in onToken.
        this.owner.payPending.set(true);
    }

    @Override
    public final void subscribe(ObservableEmitter paramEmitter)
    {
        LoginFragment localLoginFragment = this.owner;
        int i = LoginFragment.DEFAULT_MODE;
        ObservableEmitter localEmitter = paramEmitter;
        // A disposed emitter receives neither a value nor completion.
        if (!localEmitter.isDisposed())
        {
            // The MAC is looked up only while the label is empty, and the stream completes either
            // way. For example, AA:BB:CC:DD:EE:FF is turned into aabbccddeeff before it is
            // formatted.
            if (localLoginFragment.macText.length() <= 0)
            {
                String str1 = NetType.ETH.getMac(localLoginFragment.getContext());
                String str2 = localLoginFragment.getString(R.string.login_mac_fmt, new Object[] { str1.toLowerCase().replaceAll(":", "") });
                localEmitter.onNext(str2);
            }
            localEmitter.onComplete();
        }
    }
}
