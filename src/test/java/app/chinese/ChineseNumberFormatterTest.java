/*
 * Checks that ChineseNumberFormatter turns spoken Chinese numerals into digit strings. It covers
 * units, a trailing unit left out (三万五 is 35000), an inner 零, and 零 alone, using a fresh formatter
 * per case.
 */
package app.chinese;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Spoken Chinese numerals to digits, as voice channel switching uses them. */
public class ChineseNumberFormatterTest {
    private static String digits(String spoken) {
        ChineseNumberFormatter fmt = new ChineseNumberFormatter();
        fmt.parse(spoken);
        return fmt.getResult();
    }

    @Test
    public void spokenNumeralsBecomeDigits() {
        assertEquals("123", digits("一百二十三"));
        assertEquals("35000", digits("三万五"));
        assertEquals("1005", digits("一千零五"));
        assertEquals("0", digits("零"));
    }
}
