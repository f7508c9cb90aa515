/*
 * Precompiled regular expressions for Chinese command phrases: whole-string digit and numeral
 * checks, a leading duration with its unit, channel words, and phrases that pick an item by
 * number.
 */
package voice.vod;

import java.util.regex.Pattern;

public final class VoicePatterns {
    /**
     * \d here matches only ASCII 0-9, since UNICODE_CHARACTER_CLASS is not set; an empty string
     * does not match.
     */
    public static final Pattern digitsPattern = Pattern.compile("^\\d+$");
    /**
     * Anchored only at the start, so "3分钟后" works with find or lookingAt but not matches(); group
     * 1 holds 3 and group 2 分钟.
     */
    public static final Pattern durationPattern = Pattern.compile("^(\\d+)((个*小时|分钟|毫秒|秒))");
    public static final Pattern channelPattern = Pattern.compile("^直播|点播|回看|应用市场$");
    /**
     * The whole string must consist of the listed characters: "十二" matches, "十2" does not.
     */
    public static final Pattern chineseNumberPattern = Pattern.compile("^[零一二三四五六七八九十百千万亿]+$");

    // “第几集/个/页/台”统一模板
    public static final Pattern[] episodePatterns = new Pattern[] {
            // 数字集数
              Pattern.compile( "^(看|打开|搜(索*)|(切换|跳转)(到*)|(播?放?))第*(\\d+)(集|个|页|台|部|频道)")
            // 中文集数
            , Pattern.compile( "^(看|打开|搜(索*)|(切换|跳转)(到*)|(播?放?))第*([零一(二|两)三四五六七八九十百千万亿]+)(集|个|页|台|部|频道)")
    };

    static {
        // 音视频自然语言控制
        Pattern.compile("^(播放)$");
        Pattern.compile("^(退出)$");
        Pattern.compile("(退出|取消)全屏");
        Pattern.compile("(恢复|进入)*全屏");
        Pattern.compile("(暂停|扇平)(播放)?");
        Pattern.compile("(停止|结束)(播放)?");
        Pattern.compile("(开始|恢复)(播放)?");
        Pattern.compile("(快退|会退所|会退)(\\d+(个*小时))*(\\d+(分钟*))*(\\d+(秒))*");
        Pattern.compile("(快进|会进|外径|爱静|会计)(\\d+(个*小时))*(\\d+(分钟*))*(\\d+(秒))*");

        // 翻页操作
        Pattern.compile("(上一)(页|部|个|台|频道|节目|影片|集)");
        Pattern.compile("(下一)(页|部|个|台|频道|节目|影片|集)");
    }
}
