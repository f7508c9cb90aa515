package clicks;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.home.VoiceResultFragment;

/**
 * Click handler of the VOD screens, by kind: 1 closes the dialog, 2 goes back from the fragment,
 * 3 selects the voice-result filter that was clicked.
 */
public final class KindClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    /**
     * target must fit kind: a Dialog for 1, a Fragment for 2, a VoiceResultFragment for 3.
     * Otherwise the cast throws ClassCastException.
     */
    public KindClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Any other kind does nothing.
        switch (kind) {
            case 1:
                ((Dialog) target).dismiss();
                break;
            case 2:
                ((Fragment) target).getParentFragmentManager().popBackStack();
                break;
            case 3: {
                VoiceResultFragment fragment = (VoiceResultFragment) target;
                // The clicked view's place among the filter layout's children is the filter index,
                // or -1 if v is not a direct child.
                fragment.selectKind(fragment.filterLayout.indexOfChild(v));
                break;
            }
        }
    }
}
