/*
 * Wraps one SpeechRecognizer, made in the constructor only when recognition is available;
 * otherwise recognizer stays null and startListening returns at once. startListening asks for
 * free-form recognition and sets listening. onResults or onError clears it and calls
 * onStateChanged, and onResults then passes the first recognised text to onMessage. reset clears
 * listening and cancels the recognizer without calling back. The other listener calls are ignored.
 */
package voice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

/**
 * Voice input of MainActivity and LivePage through the system SpeechRecognizer: the first
 * recognised text goes to callback.onMessage; the end of listening to callback.onStateChanged.
 */
public final class VoiceHelper implements RecognitionListener {
    public interface Callback {
        void onStateChanged();

        void onMessage(String text);
    }

    public final Activity activity;
    public Callback callback;
    public SpeechRecognizer recognizer;
    public boolean available;
    /**
     * True from startListening until a result, an error or reset.
     */
    public boolean listening;

    public VoiceHelper(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
        this.available = SpeechRecognizer.isRecognitionAvailable(activity);
        if (available) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
            recognizer.setRecognitionListener(this);
        }
    }

    public void startListening() {
        if (recognizer == null) {
            return;
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizer.startListening(intent);
        listening = true;
    }

    public void reset() {
        listening = false;
        if (recognizer != null) {
            recognizer.cancel();
        }
    }

    private void finish() {
        listening = false;
        if (callback != null) {
            callback.onStateChanged();
        }
    }

    @Override
    public void onResults(Bundle results) {
        // The texts are taken before finish, so onStateChanged always comes before onMessage; a
        // null bundle or an empty list still ends listening but sends no text.
        ArrayList<String> texts = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        finish();
        if (texts != null && !texts.isEmpty() && callback != null) {
            callback.onMessage(texts.get(0));
        }
    }

    @Override
    public void onError(int error) {
        // Every error code ends listening the same way, with no text.
        finish();
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
