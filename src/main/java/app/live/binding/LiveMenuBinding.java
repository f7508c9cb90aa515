/*
 * Binds the layout behind LiveMenuLayoutBinding. Twelve ids fill slots 1 to 12 of a thirteen-slot
 * array, with the RelativeLayout root at slot 0, and every slot is passed to the superclass. After
 * tagging itself on the root, the binding requests one rebind, and executeBindings only resets
 * dirtyFlags.
 */
package app.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

public final class LiveMenuBinding extends LiveMenuLayoutBinding  {
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(com.timi.tv.s703.cr.R.id.live_menu_fav_list, 1);
    viewIdMap.put(com.timi.tv.s703.cr.R.id.live_menu_fav_ls, 2);
    viewIdMap.put(com.timi.tv.s703.cr.R.id.live_menu_layout, 3);
    viewIdMap.put(com.timi.tv.s703.cr.R.id.live_menu_fav, 4);
    viewIdMap.put(com.timi.tv.s703.cr.R.id.live_menu_voice, 5);
    viewIdMap.put(com.timi.tv.s703.cr.R.id.live_text_pay, 6);
    viewIdMap.put(com.timi.tv.s703.cr.R.id.live_text_hard, 7);
    viewIdMap.put(com.timi.tv.s703.cr.R.id.live_text_soft, 8);
    viewIdMap.put(com.timi.tv.s703.cr.R.id.live_switch_account, 9);
    viewIdMap.put(com.timi.tv.s703.cr.R.id.live_num_usr, 10);
    viewIdMap.put(com.timi.tv.s703.cr.R.id.live_last_day, 11);
    viewIdMap.put(com.timi.tv.s703.cr.R.id.live_now_menu_ver, 12);
  }

  public long dirtyFlags=-1;

  public LiveMenuBinding(final View view) {
    this(view, ViewDataBinding.mapBindings(view, 13, viewIdMap));
  }

  // Takes the mapped views once; index 0 is the root.
  private LiveMenuBinding(final View view, final Object[] views) {
    // Arguments go in the superclass parameter order, not slot order: slots 11, 4, 1, 2, 3, 0, 5,
    // 12, 10, 9, 7, 6, 8. Reordering them would put views into the wrong typed fields or fail a
    // cast at runtime.
    super(view, (TextView) views[11], (TextView) views[4], (LinearLayout) views[1], (RecyclerView) views[2], (LinearLayout) views[3], (RelativeLayout) views[0], (TextView) views[5], (TextView) views[12], (TextView) views[10], (TextView) views[9], (TextView) views[7], (TextView) views[6], (TextView) views[8]);
    rootLayout.setTag(null);
    view.setTag(R.id.dataBinding, this);
    // Bit 1 stays set until the requested rebind runs, so hasPendingBindings returns true until
    // then.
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
