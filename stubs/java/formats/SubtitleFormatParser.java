// Stand-in for the subtitle library's format parsers (formats, not served): 20 SRT, 19 ASS/SSA,
// 21 STL (the text form) and TTML, as the app asks for them by file extension. The separator joins
// the lines of one cue ("" for Chinese, " " otherwise).
package formats;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import captions.Cue;
import captions.Subtitle;
import captions.Time;
import errors.SubtitleFormatException;

public final class SubtitleFormatParser {
    public static final int ASS = 19;
    public static final int SRT = 20;
    public static final int STL = 21;

    private static final Pattern SRT_TIMES = Pattern.compile(
            "(\\d+:\\d{1,2}:\\d{1,2}[,.]\\d{1,3})\\s*-->\\s*(\\d+:\\d{1,2}:\\d{1,2}[,.]\\d{1,3})");
    private static final Pattern STL_LINE = Pattern.compile(
            "^\\s*(\\d+:\\d{2}:\\d{2}:\\d{2})\\s*,\\s*(\\d+:\\d{2}:\\d{2}:\\d{2})\\s*,(.*)$");
    private static final Pattern TTML_P = Pattern.compile(
            "<(?:\\w+:)?p\\b([^>]*)>(.*?)</(?:\\w+:)?p>", Pattern.DOTALL);
    private static final Pattern TTML_ATTR = Pattern.compile("\\b(begin|end)\\s*=\\s*\"([^\"]+)\"");
    private static final Pattern ASS_TAGS = Pattern.compile("\\{[^}]*\\}");

    private final int kind;

    public SubtitleFormatParser(int kind) {
        this.kind = kind;
    }

    public Subtitle parse(String fileName, InputStream is, String separator) throws SubtitleFormatException, IOException {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(lines.isEmpty() && line.startsWith("\uFEFF") ? line.substring(1) : line);
            }
        }
        String sep = separator == null ? " " : separator;
        Subtitle subtitle = new Subtitle();
        try {
            if (kind == ASS) {
                parseAss(lines, sep, subtitle);
            } else if (kind == STL) {
                if (fileName != null && fileName.toLowerCase().endsWith(".ttml")) {
                    parseTtml(String.join("\n", lines), sep, subtitle);
                } else {
                    parseStl(lines, sep, subtitle);
                }
            } else {
                parseSrt(lines, sep, subtitle);
            }
        } catch (RuntimeException e) {
            throw new SubtitleFormatException(fileName + ": " + e.getMessage());
        }
        return subtitle;
    }

    private static void parseSrt(List<String> lines, String sep, Subtitle subtitle) {
        for (int i = 0; i < lines.size(); i++) {
            Matcher m = SRT_TIMES.matcher(lines.get(i));
            if (!m.find()) {
                continue;
            }
            StringBuilder text = new StringBuilder();
            int j = i + 1;
            for (; j < lines.size() && !lines.get(j).trim().isEmpty(); j++) {
                if (text.length() > 0) {
                    text.append(sep);
                }
                text.append(lines.get(j).trim());
            }
            add(subtitle, Time.parse("srt", m.group(1)), Time.parse("srt", m.group(2)), text.toString());
            i = j;
        }
    }

    private static void parseAss(List<String> lines, String sep, Subtitle subtitle) {
        int startField = 1;
        int endField = 2;
        int textField = 9;
        boolean inEvents = false;
        for (String line : lines) {
            String l = line.trim();
            if (l.startsWith("[")) {
                inEvents = l.equalsIgnoreCase("[Events]");
            } else if (inEvents && l.startsWith("Format:")) {
                String[] fields = l.substring(7).split(",");
                for (int i = 0; i < fields.length; i++) {
                    String f = fields[i].trim();
                    if (f.equalsIgnoreCase("Start")) {
                        startField = i;
                    } else if (f.equalsIgnoreCase("End")) {
                        endField = i;
                    } else if (f.equalsIgnoreCase("Text")) {
                        textField = i;
                    }
                }
            } else if (inEvents && l.startsWith("Dialogue:")) {
                String[] values = l.substring(9).split(",", textField + 1);
                String text = ASS_TAGS.matcher(values[textField]).replaceAll("")
                        .replace("\\N", sep).replace("\\n", sep).trim();
                add(subtitle, Time.parse("ass", values[startField]), Time.parse("ass", values[endField]), text);
            }
        }
    }

    private static void parseStl(List<String> lines, String sep, Subtitle subtitle) {
        for (String line : lines) {
            Matcher m = STL_LINE.matcher(line);
            if (m.matches()) {
                add(subtitle, Time.parse("stl", m.group(1)), Time.parse("stl", m.group(2)),
                        m.group(3).trim().replace("|", sep));
            }
        }
    }

    private static void parseTtml(String xml, String sep, Subtitle subtitle) {
        Matcher p = TTML_P.matcher(xml);
        while (p.find()) {
            String begin = null;
            String end = null;
            Matcher a = TTML_ATTR.matcher(p.group(1));
            while (a.find()) {
                if (a.group(1).equals("begin")) {
                    begin = a.group(2);
                } else {
                    end = a.group(2);
                }
            }
            if (begin == null || end == null) {
                continue;
            }
            String text = p.group(2).replaceAll("<(?:\\w+:)?br\\s*/?>", sep).replaceAll("<[^>]+>", "").trim();
            add(subtitle, Time.parse("ttml", begin), Time.parse("ttml", end), text);
        }
    }

    private static void add(Subtitle subtitle, Time start, Time end, String text) {
        Cue cue = new Cue();
        cue.start = start;
        cue.end = end;
        cue.text = text;
        subtitle.add(cue);
    }
}
