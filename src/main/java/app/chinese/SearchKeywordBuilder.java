/*
 * Turns a search query into a list of distinct keyword variants. buildKeywords trims and
 * upper-cases the query, then takes one of three paths: kana text only loses punctuation, symbols
 * and whitespace; ideograph text is converted to simplified Chinese, optionally extended with
 * variants whose Chinese numerals become Arabic digits and the reverse, and each variant adds a
 * symbol-free form and a spaced pinyin form; other text is cut down to letters and digits.
 * ChineseNumbers does the numeral conversions.
 */
package app.chinese;

import android.content.Context;
import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;
import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Search keyword generation with traditional Chinese support
 */

public final class SearchKeywordBuilder {

    /**
     * Hiragana, Katakana and Katakana Phonetic Extensions blocks; any match takes the kana path
     * first, even if ideographs are present too.
     */
    public static final Pattern JAPANESE_KANA_PATTERN =
        Pattern.compile("[\\u3040-\\u309F\\u30A0-\\u30FF\\u31F0-\\u31FF]");
    /**
     * Basic CJK ideograph range that picks the Chinese path; the pinyin loop tests the same
     * bounds.
     */
    public static final Pattern CJK_PATTERN =
        Pattern.compile("[\\u4e00-\\u9fa5]");

    /**
     * Two or more word characters in a row; the Latin path keeps spaces only when the query has
     * such a run.
     */
    public static final Pattern WORD_PATTERN = Pattern.compile("\\w{2,}");

    /**
     * Match letters and digits from the beginning of string
     */
    private static final Pattern SHORT_ENGLISH_PATTERN = Pattern.compile("^[A-Za-z\\d]+");
    static final Pattern NUMBER_PATTERN = Pattern.compile(
        "([零一二三四五六七八九]"
            + "+[十百千万亿]*"
            + "|\\d+)"
    );

    /**
     * Characters that extend a numeral run in the Chinese-to-Arabic pass, the units 十, 百, 千, 万, 亿
     * included.
     */
    public static final char[] CHINESE_DIGITS = {
        '零', '一', '二', '三', '四', '五', '六', '七', '八', '九',
        '万', '亿', '十', '百', '千'
    };

    public static final int CHINESE_DIGIT_COUNT = CHINESE_DIGITS.length;

    /**
     * Join the first items of a List<String> into a string, separated by |
     * @param list List<String> source list
     * @param limit Int item count
     * @param builder StringBuilder object
     * @return String
     */
    public static String joinWithPipes(List<String> list, int limit, StringBuilder builder) {
      // Clears and reuses the caller's builder. limit must not exceed list.size(); [a, b] with
      // limit 2 gives "| a | b |", and limit 0 gives " |".
      builder.setLength(0);
      if (limit > 0) {
        builder.append("| ").append(list.get(0));
      }
      for (int i = 1; i < limit; i ++) {
        builder.append(" | ").append(list.get(i));
      }
      builder.append(" |");
      return builder.toString();
    }

    /**
     * Append not empty strings to a list
     * @param source The list to be copied 
     * @param target The list to copy into
     * @return List<String> target
     */
    public static List<String> appendNonEmpty(List<String> source, List<String> target) {
        // Skips null, empty and already-present strings, so duplicates inside source also appear
        // once; target itself is changed and returned.
        for (int i = 0, size = source.size(); i < size; i ++) {
            final String s = source.get(i);
            if (!TextUtils.isEmpty(s) && !target.contains(s)) {
                target.add(s);
            }
        }
        return target;
    }

    /**
     * Generate searching keywords
     * 生成搜索关键字
     * Support <b>中文搜索</b>
     * @param context Context used by the Chinese converter
     * @param value String value
     * @param isChinese Boolean also convert between Chinese and Arabic numbers
     * @return List<String> keywords
     */
    public static List<String> buildKeywords(Context context, String value, boolean isChinese) {
        final String rawValue = value.trim();
        final ArrayList<String> keywords = new ArrayList<>();
        StringBuilder pinyinBuff = new StringBuilder();
        // Upper-casing lets the Latin path test only A to Z.
        value = rawValue.toUpperCase();
        // 日文搜索
        if (JAPANESE_KANA_PATTERN.matcher(value).find()) {
            value = value.replaceAll("\\p{P}|\\p{S}|\\p{S}|\\s", "");
            keywords.add(value);
            // 中文搜索
        } else if (CJK_PATTERN.matcher(value).find()) {

            final ConversionType t2s = ConversionType.T2S;
            // OpenCC maps traditional to simplified characters, so both spellings of a query give
            // the same keywords.
            value = ChineseConverter.convert(value, t2s, context); // openCC
            keywords.add(value); // 添加 简体中文

            final StringBuilder chineseIntegerBuilder = new StringBuilder();
            final StringBuilder chineseSplittedBuilder = new StringBuilder();
            final StringBuilder mixinResultBuilder = new StringBuilder();
            final ArrayList<String> keywordValues = new ArrayList<>();
            // keywordValues gathers the variant strings; the output loop expands each into a plain
            // and a pinyin keyword.
            keywordValues.add(value); // 简体中文 转换后 的保存到 关键字列表中
            pinyinBuff.setLength(0);

            // 中文数字与阿拉伯数字互转
            if (isChinese) {
                final char[] enChars = value.toCharArray();
                final int enCharsLength = enChars.length;
                // 逐字分析
                for (int i = 0; i < enCharsLength; i ++) {
                    char cc = enChars[i];
                    boolean hasChineseNumber = false;
                    for (int j = 0; j < CHINESE_DIGIT_COUNT; j ++) {
                        if (CHINESE_DIGITS[j] == cc) {
                            hasChineseNumber = true;
                            break;
                        }
                    }
                    if (hasChineseNumber) {
                        chineseIntegerBuilder.append(cc);
                        continue;
                    }
                    // 将类似一百零二 => 102 这样的数字
                    if (chineseIntegerBuilder.length() > 0) {
                        // A numeral run ends at the first other character: parseChinese converts
                        // it and that character follows, so 第十二集 gives 第12集.
                        try {
                            mixinResultBuilder.append(ChineseNumbers.parseChinese(chineseIntegerBuilder.toString()));
                            mixinResultBuilder.append(cc);
                        } catch (Exception e) {
                            // A parse failure stops the scan and drops the rest of the query from
                            // this variant; finally still clears the run.
                            e.printStackTrace();
                            break;
                        } finally {
                            chineseIntegerBuilder.setLength(0); // 清空
                        }
                        continue;
                    }
                    mixinResultBuilder.append(cc);
                }

                // A run that ends the query is converted by the loop below rather than
                // parseChinese, scanning right to left and skipping 零.
                if (chineseIntegerBuilder.length() > 0) {
                    final String lastChineseIntegers = chineseIntegerBuilder.toString();
                    final String [] digits = ChineseNumbers.DIGITS;
                    // result holds a digit with no unit on its right yet, multiplier is the latest
                    // unit's place value, high is the largest unit seen, and total sums finished
                    // terms.
                    long result = 0;
                    long base = 0;
                    long multiplier = 0;
                    long high = 0;
                    long total = 0;
                    for (int i = lastChineseIntegers.length(); i >= 1; i --) {
                        chineseSplittedBuilder.setLength(0);
                        final String s = chineseSplittedBuilder.append(lastChineseIntegers.substring(i - 1, i)).toString();
                        // Digit
                        int index = "一二三四五六七八九".indexOf(s);
                        if (index != -1) {
                            result = (index + 1);
                            // A digit with a unit on its right is multiplied and added, so in 二十
                            // the 二 gives 20; a digit with none waits in result.
                            if (multiplier > 0) {
                                result = result * multiplier;
                            } else {
                                continue;
                            }
                            total += result;
                            result = 0;
                            multiplier = 0;
                            continue;
                            // Big Number
                        } else {
                            // The XXX filler puts 亿 at index 7, so its base is 10^8 while 万 gets
                            // 10^4.
                            index = "十百千万XXX亿".indexOf(s);
                            if (index == -1) {
                                continue;
                            }
                            base = (int)(Math.pow(10, index + 1));
                            // A unit smaller than one already seen stacks on it, so 千 left of 万
                            // uses 10^7.
                            if (high > 0 && base < high) {
                                multiplier = base * high;
                            } else {
                                multiplier = base;
                            }
                            high = base > high ? base : high;
                            // A digit held to the right of the unit is its ones digit, and the
                            // unit stays pending for the digit on its left, so 十二 gives 12.
                            if (result <= 0) {
                                continue;
                            }
                            total += result;
                            result = 0;
                        }
                    }
                    // Leftovers are combined: for 十二 result is 0 and multiplier 10, so 10 joins
                    // the total 2, giving 12; a lone 五 gives 5 + 0.
                    if (result > 0 && multiplier > 0) {
                        base = multiplier * result;
                    } else {
                        base = result + multiplier;
                    }
                    base += total;
                    mixinResultBuilder.append(base);
                }
                value = mixinResultBuilder.toString();
                // The digit form is added only when it differs from a variant already held.
                if (!keywordValues.contains(value)) {
                    keywordValues.add(value);
                }
                chineseIntegerBuilder.setLength(0);
                mixinResultBuilder.setLength(0);
                chineseSplittedBuilder.setLength(0);
                // The second pass goes the other way on the same simplified text:
                // chineseSplittedBuilder spells each Arabic digit alone and mixinResultBuilder
                // converts whole runs, so 第12集 gives 第一二集 and 第十二集.
                for (int i = 0; i < enCharsLength; i ++) {
                    char cc = enChars[i];
                    boolean hasNumberInt = cc >= '0' && cc <= '9';
                    if (hasNumberInt) {
                        chineseIntegerBuilder.append(cc);
                        chineseSplittedBuilder.append(ChineseNumbers.toChinese(String.valueOf(cc)));
                        continue;
                    }
                    if (chineseIntegerBuilder.length() > 0) {
                        mixinResultBuilder.append(ChineseNumbers.toChinese(chineseIntegerBuilder.toString()));
                        mixinResultBuilder.append(cc);
                        chineseSplittedBuilder.append(cc);
                        chineseIntegerBuilder.setLength(0); // 清空
                        continue;
                    }
                    mixinResultBuilder.append(cc);
                    chineseSplittedBuilder.append(cc);
                }
                // A trailing run goes only to the whole-run form; the digit-by-digit form already
                // holds each digit.
                if (chineseIntegerBuilder.length() > 0) {
                    mixinResultBuilder.append(ChineseNumbers.toChinese(chineseIntegerBuilder.toString()));
                }
                /**
                 * 数字转为中文
                 */
                value = chineseSplittedBuilder.toString();
                if (!keywordValues.contains(value)) {
                    keywordValues.add(value);
                }
                value = mixinResultBuilder.toString();
                if (!keywordValues.contains(value)) {
                    keywordValues.add(value);
                }
            }

            // 输出
            final int keywordValuesSize = keywordValues.size();
            keywordValues.toString();
            for (int ii = 0; ii < keywordValuesSize; ii ++) {
                final String str = keywordValues.get(ii);
                // A plus sign becomes 加 before the symbol filter below can drop it.
                value = str.replaceAll("\\+", "加");

                // Filter punctuations and symbols
                value = value.replaceAll("\\p{P}|\\p{S}", "");
                if (!keywords.contains(value)) {
                    keywords.add(value);
                }
                pinyinBuff.setLength(0); // 先清空上一次的
                final char[] hanzi = value.toCharArray();
                boolean numberFlag = false;
                boolean hanziFlag = false;
                // Each ideograph's pinyin is spaced from whatever precedes it, while a run of
                // other characters stays joined, so 第12集 gives the pinyin of 第, then 12, then the
                // pinyin of 集, with spaces between.
                for (char ch : hanzi) {
                    // [\u4e00-\u9fa5] 中文
                    if (ch >= '\u4e00' && ch <= '\u9fa5') {
                        // 上一个是 非中文 或 中文
                        if (numberFlag || hanziFlag) {
                            pinyinBuff.append(" ");
                            numberFlag = false;
                        }
                        pinyinBuff.append(Pinyin.toPinyin(String.valueOf(ch), ""));
                        hanziFlag = true;
                    } else {
                        // 上一个是中文
                        if (hanziFlag) {
                            pinyinBuff.append(" ");
                            hanziFlag = false;
                        }
                        pinyinBuff.append(ch);
                        numberFlag = true;
                    }
                }
                // 添加拼音
                value = pinyinBuff.toString().replaceAll("\\W{2,}", " ").trim();
                if (!keywords.contains(value)) {
                    keywords.add(value);
                }
            }
        } else {
            // Spaces built below survive only if the query has two word characters in a row, so A
            // B C gives ABC while AB C stays.
            pinyinBuff.setLength(0);
            // A query with an apostrophe is also kept whole, so XI'AN yields both XI'AN and XIAN.
            if (value.contains("'")) {
                keywords.add(value);
            }
            final char[] array = value.toCharArray();
            String split = "";
            // Only A to Z and 0 to 9 are kept; any other character but an apostrophe leaves one
            // pending space before the next kept one, so apostrophes join their neighbours.
            for (char c : array) {
                // [A-Z] [0-9]
                if (c >= 'A' && c <= 'Z' || c >= '0' && c <= '9') {
                    pinyinBuff.append(split);
                    pinyinBuff.append(c);
                    split = "";
                } else if ('\'' != c) {
                    split = " ";
                }
            }
            // 替换连续空白
            value = pinyinBuff.toString().replaceAll("\\s+", WORD_PATTERN.matcher(value).find() ? " " : "");
            if (!keywords.contains(value)) {
                keywords.add(value);
            }
        }
        keywords.toString();
        return keywords;
    }
}
