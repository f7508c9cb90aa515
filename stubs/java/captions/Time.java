// Stand-in for the subtitle library's time stamp (captions, not served): a time in milliseconds,
// parsed from the forms the subtitle formats write.
package captions;

public final class Time {
    public final long millis;

    public Time(long millis) {
        this.millis = millis;
    }

    /** "hh:mm:ss,mmm" (SRT), "h:mm:ss.cc" (ASS), "hh:mm:ss:ff" at 25 frames (STL) or "hh:mm:ss.mmm" (TTML). */
    public static Time parse(String format, String value) {
        String v = value.trim();
        String[] hms = v.split("[:,.]");
        long h = Long.parseLong(hms[0]);
        long m = Long.parseLong(hms[1]);
        long s = Long.parseLong(hms[2]);
        long frac = hms.length > 3 ? Long.parseLong(hms[3]) : 0;
        long ms;
        switch (format) {
            case "ass":
                ms = frac * 10;
                break;
            case "stl":
                ms = frac * 40;
                break;
            default:
                // Milliseconds, padded when written with fewer digits ("1.5" is 500 ms).
                ms = hms.length > 3 ? Math.round(frac * Math.pow(10, 3 - hms[3].length())) : 0;
                break;
        }
        return new Time(((h * 60 + m) * 60 + s) * 1000 + ms);
    }
}
