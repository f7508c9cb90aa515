/*
 * Binds a layout that has one root. mapBindings fills a 7-slot array from the view tree using
 * sViewsWithIds, with the root FrameLayout at slot 0. The constructor clears that FrameLayout's
 * tag, tags the root with this binding and requests a rebind. Only the root goes to
 * ViewBindingBase; the views at slots 1 to 6 are found but not kept. mDirtyFlags, guarded by the
 * instance lock, marks work as pending until executeBindings clears it.
 */
package app.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class LiveTimeLayoutBinding extends ViewBindingBase {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(com.timi.tv.s703.cr.R.id.live_bookloading, 1);
        sViewsWithIds.put(com.timi.tv.s703.cr.R.id.live_no_data, 2);
        sViewsWithIds.put(com.timi.tv.s703.cr.R.id.live_time_rv, 3);
        sViewsWithIds.put(com.timi.tv.s703.cr.R.id.live_time_shift_v, 4);
        sViewsWithIds.put(com.timi.tv.s703.cr.R.id.live_chal_name, 5);
        sViewsWithIds.put(com.timi.tv.s703.cr.R.id.live_play_tips, 6);
    }

    public LiveTimeLayoutBinding(final View view) {
        // Seven slots hold the root at index 0 plus the six IDs mapped to indexes 1 through 6.
        this(view, ViewDataBinding.mapBindings(view, 7, sViewsWithIds));
    }

    private LiveTimeLayoutBinding(final View view, final Object[] array) {
        super(view);
        this.mDirtyFlags = -1L;
        ((FrameLayout) array[0]).setTag((Object) null);
        view.setTag(R.id.dataBinding, (Object) this);
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }
}
