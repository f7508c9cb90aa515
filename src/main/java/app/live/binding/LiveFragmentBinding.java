/*
 * Binds the layout behind LiveListLayoutBinding. Eight view ids fill slots 1 to 8 of a nine-slot
 * array, with the RelativeLayout root at slot 0, and the constructor hands these views to the
 * superclass. It then tags itself on the root and asks for one rebind. executeBindings only clears
 * dirtyFlags, because no variables are bound.
 */
package app.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

public final class LiveFragmentBinding extends LiveListLayoutBinding  {
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(com.timi.tv.s703.cr.R.id.live_kind_layout, 1);
    viewIdMap.put(com.timi.tv.s703.cr.R.id.live_kind_list, 2);
    viewIdMap.put(com.timi.tv.s703.cr.R.id.live_chal_layout, 3);
    viewIdMap.put(com.timi.tv.s703.cr.R.id.live_chal_list, 4);
    viewIdMap.put(com.timi.tv.s703.cr.R.id.live_epg_list_root_v, 5);
    viewIdMap.put(com.timi.tv.s703.cr.R.id.live_epg_list_rv, 6);
    viewIdMap.put(com.timi.tv.s703.cr.R.id.live_no_data, 7);
    viewIdMap.put(com.timi.tv.s703.cr.R.id.live_epg_list_img_v, 8);
  }

  public long dirtyFlags=-1;

  public LiveFragmentBinding(final View view) {
    // The count 9 is the highest slot in viewIdMap, 8, plus the root at slot 0.
    this(view, ViewDataBinding.mapBindings(view, 9, viewIdMap));
  }

  // Takes the mapped views once; index 0 is the root.
  private LiveFragmentBinding(final View view, final Object[] views) {
    // Arguments follow the superclass parameter order, not slot order: live_chal_layout (3),
    // live_chal_list (4), live_epg_list_root_v (5), live_epg_list_rv (6), live_kind_layout (1),
    // live_kind_list (2), root (0), live_no_data (7).
    super(view, (LinearLayout) views[3], (RecyclerView) views[4], (FrameLayout) views[5], (RecyclerView) views[6], (LinearLayout) views[1], (RecyclerView) views[2], (RelativeLayout) views[0], (TextView) views[7]);
    ImageView epgListImage = (ImageView) views[8];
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
