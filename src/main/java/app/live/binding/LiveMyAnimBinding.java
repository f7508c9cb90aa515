/*
 * Builds the binding for a player layout that can have several root views. The public constructor
 * uses mapViews to gather the tagged views from every root into one 28-slot array. The private
 * constructor then casts fixed slots to the types PlayerBinding expects, clears their plain tags,
 * tags each root with this binding and schedules a rebind. mDirtyFlags is guarded by the instance
 * lock: it is set to 1 at construction, cleared by executeBindings and read by hasPendingBindings.
 */
package app.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ldoublem.loadingviewlib.view.LVCircularRing;
import com.models.vod.views.medias.IjkVideoView;
import com.views.MSeekBar;
import com.views.dialogs.MarqueeTextView;

public final class LiveMyAnimBinding extends PlayerBinding {
    /**
     * Maps layout view IDs to slot indexes 7 through 27; slots 0 to 6 have no entry here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(com.timi.tv.s703.cr.R.id.spin, 7);
        sViewsWithIds.put(com.timi.tv.s703.cr.R.id.live_buffer_speed, 8);
        sViewsWithIds.put(com.timi.tv.s703.cr.R.id.name, 9);
        sViewsWithIds.put(com.timi.tv.s703.cr.R.id.seek_bar, 10);
        sViewsWithIds.put(com.timi.tv.s703.cr.R.id.control_button, 11);
        sViewsWithIds.put(com.timi.tv.s703.cr.R.id.pause, 12);
        sViewsWithIds.put(com.timi.tv.s703.cr.R.id.current_time, 13);
        sViewsWithIds.put(com.timi.tv.s703.cr.R.id.total_time, 14);
        sViewsWithIds.put(com.timi.tv.s703.cr.R.id.live_bottom_channel_pre_no_v, 15);
        sViewsWithIds.put(com.timi.tv.s703.cr.R.id.live_bottom_channel_pre_name_v, 16);
        sViewsWithIds.put(com.timi.tv.s703.cr.R.id.live_bottom_channel_no_v, 17);
        sViewsWithIds.put(com.timi.tv.s703.cr.R.id.live_bottom_channel_name_v, 18);
        sViewsWithIds.put(com.timi.tv.s703.cr.R.id.live_bottom_channel_next_no_v, 19);
        sViewsWithIds.put(com.timi.tv.s703.cr.R.id.live_bottom_channel_next_name_v, 20);
        sViewsWithIds.put(com.timi.tv.s703.cr.R.id.chal_icon, 21);
        sViewsWithIds.put(com.timi.tv.s703.cr.R.id.is_playing_anim_v, 22);
        sViewsWithIds.put(com.timi.tv.s703.cr.R.id.live_bottom_now_chan_v, 23);
        sViewsWithIds.put(com.timi.tv.s703.cr.R.id.live_bottom_next_program_text_v, 24);
        sViewsWithIds.put(com.timi.tv.s703.cr.R.id.home_login_page_load_v, 25);
        sViewsWithIds.put(com.timi.tv.s703.cr.R.id.live_load_text, 26);
        sViewsWithIds.put(com.timi.tv.s703.cr.R.id.home_login_page_load_anim_v, 27);
    }

    public LiveMyAnimBinding(final View[] array) {
        this(array, mapViews(array));
    }

    // Collects the views of every root into one array, indexed as in sViewsWithIds.
    private static Object[] mapViews(final View[] array) {
        // Size 28 covers indexes 0 through 27, the highest index used in sViewsWithIds.
        final Object[] bindings = new Object[28];
        for (int i = 0; i < array.length; i++) {
            // All roots fill the same array, so the private constructor can read any slot
            // whichever root holds the view.
            ViewDataBinding.mapBindings(array[i], bindings, sViewsWithIds, true);
        }
        return bindings;
    }

    private LiveMyAnimBinding(final View[] array, final Object[] array2) {
        // array[0] becomes the binding root, and each slot is cast to the type the superclass
        // takes. A view of another type at a slot makes this line throw ClassCastException.
        super(array[0], (ImageView) array2[21], (RelativeLayout) array2[3], (TextView) array2[13], (ImageView) array2[27], (TextView) array2[22], (MarqueeTextView) array2[18], (TextView) array2[20], (TextView) array2[19], (TextView) array2[17], (TextView) array2[16], (TextView) array2[15], (MarqueeTextView) array2[24], (MarqueeTextView) array2[23], (RelativeLayout) array2[4], (TextView) array2[8], (TextView) array2[5], (RelativeLayout) array2[6], (TextView) array2[26], (PlayerView) array2[1], (IjkVideoView) array2[0], (LinearLayout) array2[2], (TextView) array2[9], (TextView) array2[12], (MSeekBar) array2[10], (LVCircularRing) array2[7], (TextView) array2[14]);
        this.mDirtyFlags = -1L;
        // Clears the plain tag of each view taken from slots 0 to 6, the slots with no ID entry in
        // sViewsWithIds.
        this.bottomInfo.setTag((Object) null);
        this.controlBar.setTag((Object) null);
        this.numberInput.setTag((Object) null);
        this.splashContainer.setTag((Object) null);
        this.exoPlayerView.setTag((Object) null);
        this.videoView.setTag((Object) null);
        this.loadingRoot.setTag((Object) null);
        for (final View view : array) {
            // Storing this binding under the dataBinding key on every root lets the library find
            // it from any of the roots.
            view.setTag(R.id.dataBinding, (Object) this);
        }
        synchronized (this) {
            // Set to 1 under the lock before requestRebind, so hasPendingBindings reports true
            // until executeBindings runs.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so executing only clears the flags, and
            // hasPendingBindings then returns false.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the -1 the constructor holds briefly.
            if (this.mDirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }
}
