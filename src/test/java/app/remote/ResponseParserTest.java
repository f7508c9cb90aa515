/*
 * Feeds JSON day-EPG text to ResponseParser.parseEpgList and reads the result from its payload
 * field, a SparseArray of EpgObj. Each EpgObj takes its foreId from the channel id given to the
 * constructor. Items without a title or an end time are left out, and the ones kept are stored
 * under consecutive keys from 0, in input order. The second test runs the parse on a separate
 * thread, so a parse that does not return fails the test.
 */
package app.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.util.SparseArray;

import com.models.live.datas.EpgObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The EPG list parse LiveHelper runs on a channel's day file. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {
    @Test
    @SuppressWarnings("unchecked")
    public void epgListKeepsCompleteItemsInOrder() {
        ResponseParser parser = new ResponseParser("cctv1");
        // The extra field x on the first item does not stop it from being kept, so unknown fields
        // are ignored.
        parser.parseEpgList("{\"date\":\"2026-12-12\",\"list\":["
                + "{\"title\":\"News\",\"playtimes\":1000,\"endtimes\":2000,\"playtime\":\"08:00\",\"endtime\":\"08:30\",\"x\":[1]},"
                + "{\"title\":\"\",\"playtimes\":2000,\"endtimes\":3000},"
                + "{\"title\":\"Film\",\"playtimes\":3000},"
                + "{\"title\":\"Sport\",\"playtimes\":4000,\"endtimes\":5000}]}");
        SparseArray<EpgObj> list = (SparseArray<EpgObj>) parser.payload;
        // Of four items, the second has an empty title and the third has no endtimes. Only News
        // and Sport remain, and Sport sits under key 1, not its input position 3.
        assertEquals(2, list.size());
        assertEquals("News", list.get(0).getTitle());
        assertEquals("cctv1", list.get(0).getForeId());
        // showPlayTime is the playtime string as given, not a value formatted from playtimes.
        assertEquals("08:00", list.get(0).getShowPlayTime());
        assertEquals("Sport", list.get(1).getTitle());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void itemWithANullTitleIsSkippedAndTheListGoesOn() throws InterruptedException {
        ResponseParser parser = new ResponseParser("cctv1");
        // on a thread of its own, so a parse that never ends fails the test instead of hanging the run
        Thread parse = new Thread(() -> parser.parseEpgList("{\"list\":[{\"title\":null,\"playtimes\":1000,\"endtimes\":2000},"
                + "{\"title\":\"Sport\",\"playtimes\":4000,\"endtimes\":5000}]}"));
        // As a daemon, a parse thread that is still running does not keep the JVM alive after the
        // tests end.
        parse.setDaemon(true);
        parse.start();
        parse.join(10000);
        assertFalse(parse.isAlive());
        // The payload is read only once the thread has finished. A finished join makes the
        // thread's writes visible to the test thread.
        SparseArray<EpgObj> list = (SparseArray<EpgObj>) parser.payload;
        assertEquals(1, list.size());
        assertEquals("Sport", list.get(0).getTitle());
    }
}
