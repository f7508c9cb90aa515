/*
 * Holds a numeral character with its neighbouring characters; VALUES gives 零 to 九 their digit
 * values and 十, 百, 千, 万 their place values, and the formatter reads both.
 */
package app.chinese;

import java.util.HashMap;

public final class NumeralToken {
    public static HashMap VALUES = new HashMap();
    public String character;
    public String prefix;
    public String suffix;

    static {
        VALUES.put("零", 0);
        VALUES.put("一", 1);
        VALUES.put("二", 2);
        VALUES.put("三", 3);
        VALUES.put("四", 4);
        VALUES.put("五", 5);
        VALUES.put("六", 6);
        VALUES.put("七", 7);
        VALUES.put("八", 8);
        VALUES.put("九", 9);
        VALUES.put("十", 10);
        VALUES.put("百", 100);
        VALUES.put("千", 1000);
        VALUES.put("万", 10000);
    }

    public NumeralToken(String character, String prefix, String suffix) {
        this.character = character;
        this.prefix = prefix;
        this.suffix = suffix;
    }
}
