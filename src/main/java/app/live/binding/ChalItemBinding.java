/*
 * Binds a layout whose only mapped id is live_bottom_chal_id_v. The constructor maps the view tree
 * into a two-slot array, registers itself on the root and schedules one rebind. That rebind only
 * clears the dirty flag, because no variables are bound.
 */
package app.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class ChalItemBinding extends BaseGroupBinding {
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    // The id goes to slot 1, because slot 0 is reserved for the root.
    viewIdMap.put(com.timi.tv.s703.cr.R.id.live_bottom_chal_id_v, 1);
  }

  public long dirtyFlags=-1;

  public ChalItemBinding(final View view) {
    this(view, ViewDataBinding.mapBindings(view, 2, viewIdMap));
  }

  // Takes the mapped views once; index 0 is the root.
  private ChalItemBinding(final View view, final Object[] views) {
    super(view, (LinearLayout) views[0]);
    TextView chalIdView = (TextView) views[1];
    ((android.widget.LinearLayout) rootGroup).setTag(null);
    view.setTag(R.id.dataBinding, this);
    synchronized(this){
      // Bit 1 keeps the first bind pending until executeBindings runs.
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
