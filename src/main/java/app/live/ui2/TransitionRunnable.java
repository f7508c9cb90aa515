/*
 * Runnable whose three Object slots are read differently according to kind. Kind 0 looks up a
 * ChalAdapter row by position, stores the holder in a shared reference and focuses it. Kinds 1 to
 * 3 and every other value work on a fragment's background. If the view still shows the given
 * TransitionDrawable, it is replaced by the given final drawable. The caller must pass objects of
 * the types that the chosen kind casts to, or run throws ClassCastException.
 */
package app.live.ui2;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.home.HomeExFragment;
import app.home.MoviesFragment;
import app.home.SearchFragment;
import app.home.VoiceResultFragment;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class TransitionRunnable implements Runnable {
    /**
     * Kind 0 passes an ObjectRef for the found holder here; other kinds pass the fragment.
     */
    public final Object first;
    /**
     * Kind 0 passes the ChalAdapter here; other kinds pass the TransitionDrawable expected to be
     * on screen.
     */
    public final Object second;
    /**
     * Kind 0 passes an IntRef holding the adapter position here; other kinds pass the drawable to
     * show once the transition ends.
     */
    public final Object third;
    public TransitionRunnable(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }
    @Override
    public void run() {
        switch (kind) {
            case 0: {
                ObjectRef selMVHolder = (ObjectRef) first;
                ChalAdapter adapter = (ChalAdapter) second;
                IntRef position = (IntRef) third;
                System.out.println("selMVHolder.requestFocus");
                BaseViewHolder holder =
                    (BaseViewHolder)
                        adapter.recyclerView.findViewHolderForAdapterPosition(position.element);
                // The holder is stored even when null, so the posting code can tell whether the
                // row existed when the task ran.
                selMVHolder.element = holder;
                if (holder != null && holder.itemView != null) {
                    holder
                        .itemView
                        .requestFocus();
                }
                break;
            }
            case 1:
                // The identity check stops a newer background, set while this task was waiting,
                // from being overwritten by a stale one.
                if (((HomeExFragment) first).bgImageView.getDrawable() == (TransitionDrawable) second) {
                    ((HomeExFragment) first).bgImageView.setImageDrawable((Drawable) third);
                }
                break;
            case 2:
                if (((MoviesFragment) first).backgroundImage.getDrawable() == (TransitionDrawable) second) {
                    ((MoviesFragment) first).backgroundImage.setImageDrawable((Drawable) third);
                }
                break;
            case 3:
                // Only the search fragment's root view is checked for null, so the task does
                // nothing if that view is gone.
                if (((SearchFragment) first).rootView != null) {
                    if (((SearchFragment) first).rootView.getBackground() == (TransitionDrawable) second) {
                        ((SearchFragment) first).rootView.setBackground((Drawable) third);
                    }
                }
                break;
            // Kind 4, and any value other than 0 to 3, is treated as a VoiceResultFragment.
            default:
                if (((VoiceResultFragment) first).rootView.getBackground() == (TransitionDrawable) second) {
                    ((VoiceResultFragment) first).rootView.setBackground((Drawable) third);
                }
        }
    }

    public final int kind;

}
