package config;

import android.app.Activity;
import android.content.Context;

import com.rendara.data.Dev;
import com.rendara.data.UsrInfo;
import com.rendara.utils.HostUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Token init of the start (MainActivity.startInit, kind 0): reads the stored user record and sets
 * up the server hosts from the configured inner host, then emits true.
 */
public final class InitSource implements ObservableOnSubscribe<Boolean> {
    public Activity activity;
    public final int kind;

    public InitSource(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        Context context = activity.getApplicationContext();
        UsrInfo.Ins().readUserInfo(context);
        HostUtil.Ins().init(context, Dev.Ins().getInnerHost());
        if (!emitter.isDisposed()) {
            emitter.onNext(Boolean.TRUE);
            emitter.onComplete();
        }
    }
}
