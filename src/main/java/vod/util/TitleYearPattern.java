package vod.util;

import java.util.regex.Pattern;

public final class TitleYearPattern {
    // A title followed by a four-digit year in half- or full-width parentheses
    public static final Pattern TITLE_YEAR_PATTERN = Pattern.compile("(.+)[\\(（]\\d{4}[\\)）]$");
}
