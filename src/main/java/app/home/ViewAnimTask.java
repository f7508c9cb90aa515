/*
 * Runnable holding small UI steps for HomeExFragment, chosen by kind. They are: restore focus to
 * the last focused view, hide the top icons and the logo, focus the kinds grid's first child, hide
 * the mask, or, by default, dismiss the popup menu and slide three views back to their resting
 * position.
 */
package app.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public final class ViewAnimTask implements Runnable
{
    public final int kind;
    public final HomeExFragment owner;

    public ViewAnimTask(HomeExFragment paramHomeExFragment, int paramInt)
    {
        this.kind = paramInt;
        this.owner = paramHomeExFragment;
    }

    @Override
    public final void run()
    {
        switch (this.kind)
        {
        case 0:
            View localView10 = this.owner.lastFocusView;
            // Nothing happens when no view has been recorded.
            if (localView10 != null)
                localView10.requestFocus();
            return;
        case 1:
            HomeExFragment localHomeExFragment1 = this.owner;
            localHomeExFragment1.topIconsView.setVisibility(8);
            localHomeExFragment1.logoView.setVisibility(8);
            return;
        case 2:
            // getChildAt(0) returns the first attached child, or null when the grid has no
            // children.
            View localView11 = this.owner.kindsGrid.getChildAt(0);
            if (localView11 != null)
                localView11.requestFocus();
            return;
        case 3:
            this.owner.maskView.setVisibility(8);
            return;
        default:
            HomeExFragment localHomeExFragment2 = this.owner;
            localHomeExFragment2.popupMenu.popupWindow.dismiss();
            AnimatorSet localAnimatorSet = new AnimatorSet();
            Animator[] arrayOfAnimator = new Animator[3];
            View localView1 = localHomeExFragment2.kindsGrid;
            // Each animator starts from the view's current translationY and ends at 0, so a view
            // already at rest does not move.
            arrayOfAnimator[0] = ObjectAnimator.ofFloat(localView1, "translationY", new float[] { localView1.getTranslationY(), 0.0F });
            View localView3 = localHomeExFragment2.moviesGrid;
            arrayOfAnimator[1] = ObjectAnimator.ofFloat(localView3, "translationY", new float[] { localView3.getTranslationY(), 0.0F });
            View localView5 = localHomeExFragment2.bgImageView;
            arrayOfAnimator[2] = ObjectAnimator.ofFloat(localView5, "translationY", new float[] { localView5.getTranslationY(), 0.0F });
            localAnimatorSet.playTogether(arrayOfAnimator);
            // The three animators run together for 300 ms, and the listener is attached to the
            // set, so it is told when the whole set ends.
            localAnimatorSet.setDuration(300L);
            localAnimatorSet.addListener(new AnimEndListener(localHomeExFragment2));
            localAnimatorSet.start();
            return;
        }
    }
}
