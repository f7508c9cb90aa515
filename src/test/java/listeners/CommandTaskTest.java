/*
 * Turns spoken text into CmdDatas by running CommandTask with kind 4 as an Observable source and
 * taking its first emission. A channel number becomes SWITCH plus the number, and a next-channel
 * phrase becomes DOWN; both have cmdType 4. A search phrase becomes cmdType 1 holding only the
 * search term.
 */
package listeners;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.melmeria.datas.CmdDatas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import io.reactivex.Observable;

/** Spoken text becomes a command (CommandTask kind 4), as MainActivity's and the live page's voice input use it. */
@RunWith(RobolectricTestRunner.class)
public class CommandTaskTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private CmdDatas parse(String text) {
        // CommandTask serves as the subscribe action; blockingFirst waits for its first result,
        // which needs the cast to CmdDatas.
        return (CmdDatas) Observable.create(new CommandTask(Collections.singletonList(text), ctx, 4)).blockingFirst();
    }

    @Test
    public void spokenTextBecomesChannelStepSwitchOrSearch() {
        CmdDatas number = parse("我想看第5频道");
        assertEquals(4, number.cmdType);
        assertArrayEquals(new String[]{"SWITCH", "5"}, number.cmdTexts);

        CmdDatas next = parse("下一个频道");
        assertEquals(4, next.cmdType);
        assertArrayEquals(new String[]{"DOWN"}, next.cmdTexts);

        CmdDatas search = parse("搜索流浪地球");
        assertEquals(1, search.cmdType);
        // The leading 搜索 is stripped, leaving only the title as the command text.
        assertArrayEquals(new String[]{"流浪地球"}, search.cmdTexts);
    }
}
