/*
 * Shares the live page and a focused flag, initially true, between its listeners.
 */
package app.live.ui;

import com.models.live.LivePage;

public final class LivePageState {

    public static final int DEFAULT_MODE = 0;
    public final LivePage page;

    public boolean focused;

    public LivePageState(LivePage s) {
        this.page = s;
        focused = true;
    }
}
