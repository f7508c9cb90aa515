/*
 * Binds a layout with three mapped ids in slots 1 to 3 of a four-slot array. The RelativeLayout
 * root at slot 0 goes to BaseRelativeBinding. The constructor tags itself on the root and requests
 * one rebind, and executeBindings only clears dirtyFlags.
 */
package app.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class LoadingBinding extends BaseRelativeBinding {
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(com.timi.tv.s703.cr.R.id.live_load_text, 1);
    viewIdMap.put(com.timi.tv.s703.cr.R.id.live_ceshi, 2);
    viewIdMap.put(com.timi.tv.s703.cr.R.id.live_start_progress_bar, 3);
  }

  public long dirtyFlags=-1;

  public LoadingBinding(final View view) {
    this(view, ViewDataBinding.mapBindings(view, 4, viewIdMap));
  }

  // Takes the mapped views once; index 0 is the root.
  private LoadingBinding(final View view, final Object[] views) {
    // Only the root is kept. The other slots are still cast below, so a layout with a different
    // widget type at one of those ids throws ClassCastException here.
    super(view, (RelativeLayout) views[0]);
    TextView ceshiText = (TextView) views[2];
    TextView loadText = (TextView) views[1];
    ProgressBar progressBar = (ProgressBar) views[3];
    rootLayout.setTag(null);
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
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }
}
