/*
 * Binds a list item layout whose root FrameLayout sits at slot 0 of a 2-slot array filled by
 * mapBindings. The constructor passes it to BaseGroupBinding, clears its tag, tags the root with
 * this binding and requests a rebind. mDirtyFlags is 1 after construction and 0 after
 * executeBindings, both set under the instance lock.
 */
package app.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class PalybackKindItemBinding extends BaseGroupBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(com.timi.tv.s703.cr.R.id.kind_item_text, 1);
    }

    public PalybackKindItemBinding(final View view) {
        // Two slots: the root at index 0 and the kind_item_text view at index 1, which is located
        // but not kept in a field.
        this(view, ViewDataBinding.mapBindings(view, 2, sViewsWithIds));
    }

    private PalybackKindItemBinding(final View view, final Object[] array) {
        super(view, (FrameLayout) array[0]);
        this.mDirtyFlags = -1L;
        ((FrameLayout) this.rootGroup).setTag((Object) null);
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
