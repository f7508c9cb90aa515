/*
 * Converts between Arabic integers and Chinese numerals. toChinese writes each group of four
 * digits with 十, 百, 千 markers, appends 万 or 亿 by group and collapses zeros with regular
 * expressions; parseChinese scans a numeral right to left, scaling each digit by the latest unit.
 * CHAR_VALUES maps digits to values and UNIT_VALUES maps units to exponents.
 */
package app.chinese;

import android.text.TextUtils;

import java.util.HashMap;

public final class ChineseNumbers {

    public static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    public static final String[][] UNITS = {{"", "万", "亿"}, {"", "十", "百", "千"}};

    public static final HashMap CHAR_VALUES = new HashMap();
    public static final HashMap UNIT_VALUES = new HashMap();

    static {
        CHAR_VALUES.put('零', 0);
        CHAR_VALUES.put('一', 1);
        CHAR_VALUES.put('二', 2);
        CHAR_VALUES.put('三', 3);
        CHAR_VALUES.put('四', 4);
        CHAR_VALUES.put('五', 5);
        CHAR_VALUES.put('六', 6);
        CHAR_VALUES.put('七', 7);
        CHAR_VALUES.put('八', 8);
        CHAR_VALUES.put('九', 9);

        // Unit values are exponents of ten, so 百 stands for 10^2.
        UNIT_VALUES.put('十', 1);
        UNIT_VALUES.put('百', 2);
        UNIT_VALUES.put('千', 3);
        UNIT_VALUES.put('万', 4);
        UNIT_VALUES.put('亿', 8);
    }

    /** 转换为 中文数字 */
    public static String toChinese(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        // Everything from the first '.' is dropped; a leading '.' is kept and then fails parsing,
        // giving "".
        int index = number.indexOf(".");
        if (index > 0) {
            number = number.substring(0, index);
        }
        long n;
        try {
            n = Long.parseLong(number);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        if (n == 0) {
            return DIGITS[0];
        }
        // 将每四位数字转换为汉字
        String temp;
        String tempResult;
        String c;
        String result = "";
        // At most three groups are built: the lowest four digits, then the 万 group, then the 亿
        // group.
        for (int h = 0; h < UNITS[0].length && n > 0; h++) {
            temp = "";
            for (int w = 0; w < UNITS[1].length; w++) {
                c = DIGITS[(int) (n % 10)] + UNITS[1][w];
                temp = c + temp;
                n = n / 10;
            }
            // 处理末尾 "零"
            tempResult = temp.replaceAll("(零.)*零$", "");
            // 加上万、亿单位
            tempResult = tempResult + UNITS[0][h];
            // For 1020 the group text is 一千零百二十零; its trailing 零 was just removed, and (零.)+ below
            // turns 零百 into 零, giving 一千零二十.
            result = tempResult + result;
        }
        // 处理零
        result = result.replaceAll("(零.)+", "零");
        // 处理开头 "零"
        if (result.substring(0, 1).equals("零")) {
            result = result.substring(1);
        }
        // 处理 《一十二》=> 《十二》
        if (result.startsWith("一十")) {
            // 12 is built as 零千零百一十二, collapses to 零一十二, loses the leading 零 above and its 一 here,
            // ending as 十二.
            result = result.substring(1);
        }
        return result;
    }

    // 中文数字转 Long
    public static long parseChinese(String cn) {
        long ret = 0;
        double div = 1.0;
        double maxPower = 0.0;
        char[] cs = cn.toCharArray();
        // An empty string fails on the first index, so callers must catch the exception.
        int i = cs.length - 1;
        boolean wasUnit = UNIT_VALUES.containsKey(cs[i]);
        for (; i >= 0; i--) {
            char c = cs[i];
            // Digit
            if (CHAR_VALUES.containsKey(c)) {
                ret = (long) ((Integer) CHAR_VALUES.get(c) * div + ret);
            } else if (UNIT_VALUES.containsKey(c)) {
                int k = (Integer)UNIT_VALUES.get(c);
                // When the last character is a digit and this unit sits right before it, that
                // digit drops one place: in 一百二 the 二 becomes 2*10, then 一 adds 100, for 120.
                if (!wasUnit) {
                    // 末位省略的单位, 如 一百二 => 120
                    if (i == cs.length - 2) {
                        ret = (long) (Math.pow(10, k - 1) * ret);
                    }
                }
                wasUnit = true;
                // A smaller unit left of a larger one stacks on it, so 千 before 万 scales by 10^7.
                if (k < maxPower) {
                    k = (int) (k + maxPower);
                } else {
                    maxPower = k;
                }
                div = Math.pow(10, k);
            }
        }
        // 开头省略的 "一", 如 十二 => 12
        if (cs[0] == '十') {
            ret = (long) (div + ret);
        }
        return ret;
    }
}
