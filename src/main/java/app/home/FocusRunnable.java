package app.home;

/**
 * Runnable that moves focus into the result grid or back to the last focused view.
 */

public final class FocusRunnable implements Runnable {
    public final int mode;
    public final VoiceResultFragment fragment;
    public FocusRunnable(VoiceResultFragment host, int mode) {
        this.mode = mode;
        this.fragment = host;
    }

    @Override
    public final void run() {
        // Mode 1 and any unknown mode both focus the first grid child. getChildAt gives null on an
        // empty grid, so post this only once items are present.
        switch (mode) {
            case 0:
// focus the previously focused view
                fragment.lastFocusedView.requestFocus();
                break;

            case 1:
// focus the first grid item
                fragment.gridView.getChildAt(0).requestFocus();
                break;

            case 2:
            default:
// default focus on first grid child
                fragment.gridView.getChildAt(0).requestFocus();
                break;
        }
    }
}
