/*
 * Runs two list adapters in Robolectric and checks what their rows show: ChalAdapter's channel
 * rows and FoldEpgAdapter's day rows, which open and close their programme lists. The list helper
 * gives an adapter a vertical LinearLayoutManager, makes the RecyclerView the activity's content
 * and lays it out, so findViewByPosition returns bound rows. Rows added by a click only get views
 * after the layout helper runs again. The static LiveHelper.currentChal decides which row is
 * marked as playing, and the After hook clears it.
 */
package app.live.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.models.live.datas.Chal;
import com.models.live.datas.EpgObj;
import com.models.live.datas.SamedayEpgBean;
import com.timi.tv.s703.cr.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import livetv.LiveHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveListTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void clearPlaying() {
        // currentChal is static and outlives the test instance; without this reset, one test's
        // playing channel would mark rows in later tests.
        LiveHelper.currentChal = null;
    }

    private RecyclerView list(RecyclerView.Adapter<?> adapter, RecyclerView rv) {
        rv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        rv.setAdapter(adapter);
        // Making the list the content view attaches it to a window, so it can be measured, laid
        // out and have its rows bound.
        activity.setContentView(rv);
        layout(rv);
        return rv;
    }

    private static void layout(RecyclerView rv) {
        // Runs the tasks pending on the main looper first, so work queued by setAdapter or by a
        // row click is done before the rows are laid out.
        shadowOf(Looper.getMainLooper()).idle();
        // A fixed exact size keeps the layout independent of the window. Rows beyond the bottom
        // edge would not be laid out, and findViewByPosition would return null for them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 600, 2000);
    }

    private static Chal chal(String number, String name, boolean fav) {
        Chal chal = new Chal();
        chal.setNumber(number);
        chal.setName(name);
        chal.setShowName(name);
        chal.setLogoUrl("/logo/" + number + ".png");
        chal.setIsFav(fav);
        return chal;
    }

    @Test
    public void channelRowShowsNumberNameAndMarksThePlayingAndFavouriteChannels() {
        RecyclerView rv = new RecyclerView(activity);
        ChalAdapter adapter = new ChalAdapter(rv);
        Chal news = chal("1", "News", false);
        Chal sport = chal("2", "Sport", true);
        // The playing channel is a separate object with the same number and name as sport, and
        // with fav false. Row 2 still shows both tags, so the play mark does not depend on object
        // identity, and the favourite mark comes from the row's own Chal.
        LiveHelper.currentChal = chal("2", "Sport", false);
        adapter.setData(Arrays.asList(news, sport));
        list(adapter, rv);

        View first = rv.getLayoutManager().findViewByPosition(0);
        View second = rv.getLayoutManager().findViewByPosition(1);
        assertEquals("1", ((TextView) first.findViewById(R.id.live_chan_num)).getText().toString());
        assertEquals("News", ((TextView) first.findViewById(R.id.live_chan_name)).getText().toString());
        // News is neither playing nor a favourite, so both of its tags are GONE rather than just
        // hidden.
        assertEquals(View.GONE, first.findViewById(R.id.live_imgPlayTag).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.live_imgFavTag).getVisibility());
        assertEquals("Sport", ((TextView) second.findViewById(R.id.live_chan_name)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.live_imgPlayTag).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.live_imgFavTag).getVisibility());
    }

    private static SamedayEpgBean day(String name, EpgObj... programmes) {
        SamedayEpgBean bean = new SamedayEpgBean();
        bean.setSameDay(name);
        bean.setItemType(0);
        // The ArrayList copy makes the programme list resizable, which the list from Arrays.asList
        // alone is not.
        bean.setEpgList(new ArrayList<>(Arrays.asList(programmes)));
        return bean;
    }

    @Test
    public void dayRowOpensItsProgrammesWithTheCurrentOneOnAirAndClosesThemAgain() {
        // EpgObj takes times in epoch seconds, as the later conversion (now - 7200) * 1000 for
        // Date shows. Morning ended an hour ago. Noon runs from 10 minutes ago to 20 minutes
        // ahead, so it is on air. Evening starts at now + 1200, when Noon ends.
        long now = System.currentTimeMillis() / 1000;
        EpgObj past = new EpgObj(now - 7200, now - 3600, "f1", "Morning", "", "");
        EpgObj current = new EpgObj(now - 600, now + 1200, "f1", "Noon", "", "");
        EpgObj next = new EpgObj(now + 1200, now + 3600, "f1", "Evening", "", "");
        RecyclerView rv = new RecyclerView(activity);
        FoldEpgAdapter adapter = new FoldEpgAdapter(rv);
        // Two closed days give two rows: Today at position 0 and Yesterday at 1.
        adapter.setData(Arrays.asList(day("Today", past, current, next), day("Yesterday", past)));
        list(adapter, rv);

        View today = rv.getLayoutManager().findViewByPosition(0);
        assertEquals("Today", ((TextView) today.findViewById(R.id.live_epg_time_text_v)).getText().toString());
        // The click opens Today, and its three programmes are inserted right after it. The count
        // goes from 2 to 5, and Yesterday moves from position 1 to 4.
        today.performClick();
        layout(rv);

        assertEquals(5, adapter.getItemCount());
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        String onAir = activity.getString(R.string.live_on_air);
        List<String> names = new ArrayList<>();
        List<String> descs = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            View row = rv.getLayoutManager().findViewByPosition(i);
            names.add(((TextView) row.findViewById(R.id.live_epg_name)).getText().toString());
            descs.add(((TextView) row.findViewById(R.id.live_epg_desc)).getText().toString());
        }
        assertEquals(Arrays.asList("Morning", "Noon", "Evening"), names);
        // A programme that is not on air shows only its start and end as HH:mm in the default time
        // zone, joined by a dash.
        assertEquals(hm.format(new Date((now - 7200) * 1000)) + "-" + hm.format(new Date((now - 3600) * 1000)), descs.get(0));
        // Noon started at now - 600 and ends at now + 1200, so its description carries the on-air
        // text at the end.
        assertTrue(descs.get(1).endsWith(onAir));
        assertFalse(descs.get(2).contains(onAir));
        assertEquals("Yesterday", ((TextView) rv.getLayoutManager().findViewByPosition(4)
                .findViewById(R.id.live_epg_time_text_v)).getText().toString());

        // The same day row is clicked again, now open at position 0, and it folds back. The count
        // returns from 5 to 2.
        rv.getLayoutManager().findViewByPosition(0).performClick();
        layout(rv);
        assertEquals(2, adapter.getItemCount());
    }
}
