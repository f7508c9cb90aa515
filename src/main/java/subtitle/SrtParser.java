/*
 * Parses SRT subtitle bytes into cues and their start and end times in microseconds. parse works
 * through each block: an index line, a time line matched by TIME_LINE_PATTERN, then text lines up
 * to a blank line. parseTimestamp turns the matched groups into times. Cues and times are
 * collected in step, so each cue sits at the same index as its time.
 */
package subtitle;

import android.text.Html;
import android.text.TextUtils;

import parsing.LineReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vod.util.FragmentRouter;

import captions.Subtitle;
import captions.SubtitleCue;
import captions.SubtitleParser;
import results.SubtitleResult;

public final class SrtParser extends SubtitleParser {
    public final StringBuilder textBuilder;
    public static final Pattern TIME_LINE_PATTERN;

    static {
        // Groups 1 and 6 capture the whole start and end times. Groups 2–5 and 7–10 hold hours,
        // minutes, seconds and milliseconds, with hours optional and the whole end time optional.
        TIME_LINE_PATTERN = Pattern.compile("\\s*((?:(\\d+):)?(\\d+):(\\d+),(\\d+))\\s*-->\\s*((?:(\\d+):)?(\\d+):(\\d+),(\\d+))?\\s*");
    }

    public SrtParser() {
        this.textBuilder = new StringBuilder();
    }

    // Converts the matched h:m:s,ms groups to microseconds.
    public static long parseTimestamp(Matcher regexMatcher, int groupOffset) {
        // Missing hours count as 0. For example, 01:02:03,456 gives 3600000+120000+3000+456 =
        // 3723456 ms, returned as 3723456000 µs. Offset 1 reads groups 2–5 and offset 6 reads
        // groups 7–10.
        long time = regexMatcher.group(groupOffset + 1) != null ? ((Long.parseLong(regexMatcher.group(groupOffset + 1)) * 60L) * 60L) * 1000L : 0L;
        time += ((Long.parseLong(regexMatcher.group(groupOffset + 2)) * 60L) * 1000L);
        time += (Long.parseLong(regexMatcher.group(groupOffset + 3)) * 1000L);
        time += Long.parseLong(regexMatcher.group(groupOffset + 4));
        return time * 1000L;
    }

    @Override
    public Subtitle parse(byte[] bytes, int offset, boolean reset) {
        ArrayList cues = new ArrayList();
        // Used as a growable list of longs through add, values and size.
        FragmentRouter longArray = new FragmentRouter(1, null);
        LineReader reader = new LineReader(bytes, offset);
        while (true) {
            String line = reader.readLine();
            if(line == null) {
                break;
            }
            if(line.length() == 0) {
            continue;
            }
            try {
                // A block starts only at a line that parses as an integer. Any other line is
                // skipped one at a time.
                Integer.parseInt(line);
            }
            catch(NumberFormatException e) {
                continue;
            }
            line = reader.readLine();
            if(line == null) {
            break;
            }
            Matcher matcher = SrtParser.TIME_LINE_PATTERN.matcher(line);
            // A time line that doesn't match is dropped, and scanning resumes at the next line.
            if(!matcher.matches()) {
            continue;
            }
            longArray.add(SrtParser.parseTimestamp(matcher, 1));
            boolean haveEndTimecode = !TextUtils.isEmpty(matcher.group(6));
            if(haveEndTimecode) {
                longArray.add(SrtParser.parseTimestamp(matcher, 6));
            }
            // The builder is reset for each cue. Text lines are trimmed and joined with <br> so
            // that Html.fromHtml renders line breaks; a blank line or the end of input ends the
            // cue.
            this.textBuilder.setLength(0);
            while(true) {
                line = reader.readLine();
                if (!TextUtils.isEmpty(line)) {
                    if (this.textBuilder.length() > 0) {
                        this.textBuilder.append("<br>");
                    }
                    this.textBuilder.append(line.trim());
                    continue;
                }

                break;
            }
            cues.add(new SubtitleCue(Html.fromHtml(this.textBuilder.toString()), null, Float.MIN_VALUE,
                    Integer.MIN_VALUE, Integer.MIN_VALUE, Float.MIN_VALUE, Integer.MIN_VALUE, Float.MIN_VALUE));
            // Without an end time only the start time was added, so one cue entry keeps both lists
            // the same length.
            if(!haveEndTimecode) {
            continue;
            }
            // an empty cue marks the end time
            cues.add(null);
        }

        SubtitleCue[] cuesArray = new SubtitleCue[cues.size()];
        cues.toArray(cuesArray);
        // Copies only the filled part of the backing array.
        long[] cueTimesUs = Arrays.copyOf((long[]) longArray.values, longArray.size);
        return new SubtitleResult(cuesArray, cueTimesUs, 1);
    }
}
