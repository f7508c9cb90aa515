/*
 * Turns each recognised text into a command for MainActivity: onMessage wraps the text in a
 * one-element list, parses it on an io thread and delivers the result on the main thread;
 * onStateChanged does nothing.
 */
package voice;

import com.melmeria.datas.CmdDatas;
import com.renbevia.MainActivity;

import java.util.ArrayList;
import java.util.Collections;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import listeners.CommandTask;

/**
 * Voice results of MainActivity: the text is parsed into a command (CommandTask kind 4) off the
 * main thread, then carried out by MainActivity.handleSpeechResult.
 */
public final class VoiceCallback implements VoiceHelper.Callback {
    public MainActivity activity;

    public VoiceCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged() {
    }

    @Override
    public void onMessage(String text) {
        // The local copy makes the lambda use the activity seen at call time, even if the field is
        // changed before the parse finishes.
        MainActivity mainActivity = activity;
        if (mainActivity == null || text == null) {
            return;
        }
        ArrayList<String> texts = new ArrayList<>(Collections.singletonList(text));
        Observable.create(new CommandTask(texts, mainActivity, 4))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cmd -> MainActivity.handleSpeechResult(mainActivity, (CmdDatas) cmd));
    }
}
