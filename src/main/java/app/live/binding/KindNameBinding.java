/*
 * Binds a layout with one mapped id, kind_name. The constructor maps a two-slot array, stores the
 * kind_name TextView as rootView, tags itself on the root and requests one rebind. That rebind
 * only clears dirtyFlags.
 */
package app.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class KindNameBinding extends BaseItemBinding {
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(com.timi.tv.s703.cr.R.id.kind_name, 1);
  }

  public long dirtyFlags=-1;

  public KindNameBinding(final View view) {
    this(view, ViewDataBinding.mapBindings(view, 2, viewIdMap));
  }

  // Takes the mapped views once; index 0 is the root.
  private KindNameBinding(final View view, final Object[] views) {
    // rootView receives slot 1, the kind_name TextView, not the RelativeLayout root at slot 0.
    super(view, (TextView) views[1]);
    ((RelativeLayout) views[0]).setTag(null);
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
      // Any set bit counts as pending. dirtyFlags starts at -1 and is 1 until the first
      // executeBindings.
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }
}
