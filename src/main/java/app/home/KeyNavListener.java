/*
 * Routes D-pad key presses to one of two targets, chosen by the kind given to the constructor.
 * Kind 0 moves the selection along a VoiceResultFragment filter bar and hands focus down to its
 * grid. Any other kind lets D-pad down close the home popup through the HomeExFragment reached
 * from an ItemAdapter's listener. Returning true consumes the key; false leaves it to default
 * focus handling.
 */
package app.home;

import android.view.KeyEvent;
import android.view.View;

import app.ui.HomeTopPopup;

import java.util.Objects;

public final class KeyNavListener implements View.OnKeyListener {
    public final Object target;
    /**
     * Selects the branch in onKey: 0 casts target to VoiceResultFragment, any other value casts it
     * to HomeTopPopup.ItemAdapter, so the two must match or the cast throws.
     */
    public final int kind;

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                VoiceResultFragment voiceResultFragment = (VoiceResultFragment) this.target;
                Objects.requireNonNull(voiceResultFragment);
                // Only key-down is handled, so key-up events always fall through and return false.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    int index = voiceResultFragment.filterLayout.indexOfChild(view);
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // At the first filter (index 0) nothing moves and false is returned,
                            // so the framework's own focus search still runs.
                            if (index > 0) {
                                int prevIndex = index - 1;
                                voiceResultFragment.selectKind(prevIndex);
                                voiceResultFragment.filterLayout.getChildAt(prevIndex).requestFocus();
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // With 3 filters, index 2 fails 2 < 2, so right at the last filter is
                            // not consumed.
                            if (index < (voiceResultFragment.filterLayout.getChildCount() - 1)) {
                                int nextIndex = index + 1;
                                voiceResultFragment.selectKind(nextIndex);
                                voiceResultFragment.filterLayout.getChildAt(nextIndex).requestFocus();
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (voiceResultFragment.gridView.getChildCount() > 0) {
                                // Posted rather than run now, so the focus change happens after
                                // this key event finishes; skipped when the grid has no children.
                                voiceResultFragment.gridView.post(new FocusRunnable(
                                        voiceResultFragment, 2));
                                return true;
                            }
                            break;
                    }
                }
                break;
            default:
                HomeTopPopup.ItemAdapter itemAdapter = (HomeTopPopup.ItemAdapter) this.target;
                Objects.requireNonNull(itemAdapter);
                keyEvent.getAction();
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                        keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    HomeTopPopup.Listener listener = itemAdapter.listener;
                    if (listener != null) {
                        // The popup listener must be a HomePopupListener, or this cast throws
                        // ClassCastException.
                        HomePopupListener homePopupListener = (HomePopupListener) listener;
                        HomeExFragment homeExFragment = homePopupListener.home;
                        int i2 = HomeExFragment.INITIAL_INDEX;
                        homeExFragment.hideMaskAndPopup();
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    public KeyNavListener(Object obj, int i2) {
        this.kind = i2;
        this.target = obj;
    }
}
