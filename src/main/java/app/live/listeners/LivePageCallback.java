/*
 * Adapts voice callbacks to the live page: a state change turns voice mode off on the video view,
 * and each message text goes to LivePage.handleSpeechResult.
 */
package app.live.listeners;

import com.models.live.LivePage;

public final class LivePageCallback implements voice.VoiceHelper.Callback {
    public final LivePage page;

    public LivePageCallback(LivePage page) {
        this.page = page;
    }

    @Override
    public void onStateChanged() {
        LivePage.getBinding(page).videoView.setVoiceMode(false);
    }

    @Override
    public void onMessage(String text) {
        LivePage.handleSpeechResult(page, text);
    }
}
