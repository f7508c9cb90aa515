/*
 * Drives SimpleSubtitleView with a player whose clock the test sets. A two-cue SRT file is loaded
 * through setSubtitlePath, then the shown text and background are checked inside the first cue, in
 * the gap, and inside the second cue. Parsing runs off the main thread, so the test polls
 * manager.cues until it is set; each later step advances Robolectric's main looper and then idles
 * the subtitle handler's looper.
 */
package com.widget.subtitle.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import mediasource.SubtitleSource;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimpleSubtitleViewTest {
    /** A player that only tells its clock: always playing, at the position the test sets. */
    static final class ClockPlayer extends IjkMediaPlayer {
        /**
         * Set directly by the test in milliseconds, on the same scale as the SRT times.
         */
        long position;

        @Override
        public boolean isPlaying() {
            return true;
        }

        @Override
        public long getCurrentPosition() {
            return position;
        }
    }

    /**
     * Cue 1 runs from 1000 to 2500 ms. Cue 2 runs from 3000 to 4000 ms and has two lines, the
     * second in <i> tags.
     */
    private static final String SRT = "1\n00:00:01,000 --> 00:00:02,500\nHello\n\n"
            + "2\n00:00:03,000 --> 00:00:04,000\nWorld\n<i>two</i>\n\n";

    /** Lets the clock run on: the subtitle thread polls, then the main thread shows the cue. */
    private static void play(SimpleSubtitleView view, long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(view.manager.handler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void srtFileIsParsedAndEachLineShownWhileThePlayerIsInsideIt() throws Exception {
        File file = File.createTempFile("movie", ".srt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(SRT.getBytes(StandardCharsets.UTF_8));
        }
        SimpleSubtitleView view = new SimpleSubtitleView(RuntimeEnvironment.getApplication());
        view.setBackupBackground(new android.graphics.drawable.ColorDrawable(0x90000000));
        ClockPlayer player = new ClockPlayer();
        view.manager.player = player;
        SubtitleSource source = new SubtitleSource();
        source.name = "en";
        source.language = "en";
        source.path = file.getPath();
        view.setSubtitlePath(source);
        // Waits up to 250 times 20 ms (about 5 s) for the background parse to set cues.
        for (int i = 0; i < 250 && view.manager.cues == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, view.manager.cues.size());

        player.position = 1500;
        play(view, 150);
        // Position 1500 lies between 1000 and 2500, so cue 1 is shown with the backup background.
        assertEquals("Hello", view.getText().toString());
        assertNotNull(view.getBackground());

        player.position = 2700;
        play(view, 1000);
        // Position 2700 falls between 2500 and 3000, inside no cue, so the text is empty and the
        // background removed.
        assertEquals("", view.getText().toString());
        assertNull(view.getBackground());

        player.position = 3500;
        play(view, 150);
        // The two lines of cue 2 are joined with a space, and the italic tags are dropped.
        assertEquals("World two", view.getText().toString());
        view.release();
    }
}
