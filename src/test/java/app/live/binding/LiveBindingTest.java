/*
 * Checks that the data-binding classes for two layouts hand out the same view objects the layouts
 * hold. Inflating live_list_layout gives a LiveListLayoutBinding whose runtime class is
 * LiveFragmentBinding, and setting live_my_anim as the content view gives a PlayerBinding that is
 * a LiveMyAnimBinding. Each field is compared by identity with the view found by id. Views that
 * have no id are located through the parent of a child they contain.
 */
package app.live.binding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.android.exoplayer2.ui.PlayerView;
import com.models.vod.views.medias.IjkVideoView;
import com.timi.tv.s703.cr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveBindingTest {
    /**
     * JUnit makes a new test instance for each method, so every test gets its own activity,
     * already created, started and resumed, whose context inflates the layouts.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void listBindingMapsTheViewsOfItsInflatedLayoutById() {
        // With a null parent and attachToRoot false, the binding's root is the layout's own top
        // view, not yet attached to any window.
        LiveListLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.live_list_layout, null, false);

        // DataBindingUtil picks the generated class from the layout id, so this checks that
        // live_list_layout maps to the LiveFragmentBinding implementation.
        assertTrue(binding instanceof LiveFragmentBinding);
        View root = binding.getRoot();
        assertSame(root, binding.rootLayout);
        // assertSame compares identity, so each field must be the exact view inside the inflated
        // tree, not an equal copy or a view from another inflation.
        assertSame(root.findViewById(R.id.live_kind_layout), binding.kindContainer);
        assertSame(root.findViewById(R.id.live_kind_list), binding.kindList);
        assertSame(root.findViewById(R.id.live_chal_layout), binding.chalContainer);
        assertSame(root.findViewById(R.id.live_chal_list), binding.chalList);
        assertSame(root.findViewById(R.id.live_epg_list_root_v), binding.foldContainer);
        assertSame(root.findViewById(R.id.live_epg_list_rv), binding.foldEpgList);
        assertSame(root.findViewById(R.id.live_no_data), binding.noEpgView);
        // The root carries its binding as a tag under R.id.dataBinding, which is how a binding is
        // found again from its view.
        assertSame(binding, root.getTag(R.id.dataBinding));
    }

    @Test
    public void playerBindingMapsTheRootsOfTheContentViewByTheirSlotsAndTheRestById() {
        // setContentView inflates into the activity's content frame, which is why the lookups
        // below start from android.R.id.content.
        PlayerBinding binding = DataBindingUtil.setContentView(activity, R.layout.live_my_anim);

        View content = activity.findViewById(android.R.id.content);
        assertTrue(binding instanceof LiveMyAnimBinding);
        assertTrue(binding.videoView instanceof IjkVideoView);
        assertTrue(binding.exoPlayerView instanceof PlayerView);
        assertSame(content.findViewById(R.id.seek_bar), binding.seekBar);
        assertSame(content.findViewById(R.id.spin), binding.loadingSpinner);
        assertSame(content.findViewById(R.id.live_bottom_channel_name_v), binding.curName);
        assertSame(content.findViewById(R.id.live_load_text), binding.netStatusText);
        // Roots without ids: the loading root holds the spinner, the control bar the seek bar.
        assertSame(binding.loadingRoot, binding.loadingSpinner.getParent());
        assertSame(binding.controlBar, binding.playbackTitle.getParent());
        assertSame(binding.bottomInfo, binding.channelLogo.getParent());
    }
}
