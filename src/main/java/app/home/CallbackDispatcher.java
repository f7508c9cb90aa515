/*
 * Adapts one target object to several RxJava and Rhino callback interfaces, and the mode chosen at
 * construction picks the branch inside accept and run. Each branch casts target to the type it
 * expects, so the creator must pair target and mode correctly or a ClassCastException is thrown.
 * onResult and apply ignore mode entirely.
 */
package app.home;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ArrayObjectAdapter;

import listeners.CommandTask;
import voice.VoiceCallback;
import util.CacheFileUtils;
import com.timi.tv.s703.cr.R;
import com.renbevia.MainActivity;
import com.utils.AppMain;
import com.melmeria.datas.CmdDatas;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Objects;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.tools.shell.Global;

// Shared callback; the mode selects which target and action is used
public final class CallbackDispatcher implements Consumer, ResultCallback, Function,
    ContextAction {
  public final Object target;
  /**
   * Only accept and run read this field; accept treats 0 and 2 specially and run treats 6
   * specially.
   */
  public final int mode;

  public CallbackDispatcher(Object target, int mode) {
    this.target = target;
    this.mode = mode;
  }

  @Override
  public final void accept(Object p1) {
    switch (mode) {
      case 0: {
        final HomeSimpleFragment page = (HomeSimpleFragment) target;
        page.rowAdapter.setAdapter((ArrayObjectAdapter) p1);
        page.gridView.setAdapter(page.rowAdapter);
        break;
      }
      case 2: {
        final VoiceResultFragment fragment = (VoiceResultFragment) target;
        fragment.hideLoading();
        fragment.showEmptyResult();
        break;
      }
      // Any mode other than 0 or 2 casts p1 to String and forwards it to target as a
      // ResultCallback; a null target drops the value.
      default: {
        final ResultCallback callback = (ResultCallback) target;
        if (callback != null) {
          callback.onResult((String) p1);
        }
        break;
      }
    }
  }

  @Override
  public final void onResult(String p0) {
    // Always casts target to PersonalCenterFragment, whatever the mode, and shows p0 in a custom
    // toast layout.
    final Fragment fragment = (PersonalCenterFragment) target;
    AppMain.showToast(fragment.getActivity(), p0, R.layout.clear_memory_tips_layout,
        R.id.clear_memory_tips_text_v, 80, 0, CacheFileUtils.dp(30.0F), 0);
  }

  @Override
  public final Object apply(Object p1) {
    final VoiceCallback handler = (VoiceCallback) target;
    final CmdDatas datas = (CmdDatas) p1;
    Objects.toString(Thread.currentThread());
    final MainActivity activity = handler.activity;
    // The returned Observable runs the CommandTask for this command, bound to the voice handler's
    // activity, when it is subscribed.
    return Observable.create(new CommandTask(activity, datas, 1));
  }

  @Override
  public final Object run(Context p1) {
    switch (mode) {
      // Mode 6 executes target as a compiled Script in the context's global scope; every other
      // mode initialises target as a shell Global.
      default: {
        ((Global) target).init(p1);
        return null;
      }
      case 6: {
        ((Script) target).exec(p1, ScriptRuntime.getGlobal(p1));
        return null;
      }
    }
  }
}
