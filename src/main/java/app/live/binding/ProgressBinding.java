/*
 * Binds a layout whose live_start_progress_bar id fills slot 1 of a two-slot array. The binding
 * tags itself on the root and requests one rebind, which only clears dirtyFlags.
 */
package app.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class ProgressBinding extends BaseItemBinding {
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(com.timi.tv.s703.cr.R.id.live_start_progress_bar, 1);
  }

  public long dirtyFlags=-1;

  public ProgressBinding(final View view) {
    this(view, ViewDataBinding.mapBindings(view, 2, viewIdMap));
  }

  // Takes the mapped views once; index 0 is the root.
  private ProgressBinding(final View view, final Object[] views) {
    // rootView is given the ProgressBar at slot 1. The LinearLayout root at slot 0 is used only to
    // clear its tag.
    super(view, (ProgressBar) views[1]);
    ((android.widget.LinearLayout) views[0]).setTag(null);
    view.setTag(R.id.dataBinding, this);
    synchronized(this){
      dirtyFlags=1;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // A nonzero flag, including the initial -1, means a bind is still pending.
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }
}
