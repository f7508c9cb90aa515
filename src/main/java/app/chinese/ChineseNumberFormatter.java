/*
 * Converts a Chinese numeral into an Arabic digit string. parse splits the text on 亿 and 万 into
 * Segments, each with a slot 0 to 3 that selects four digits of a sixteen-digit zero buffer, slot
 * 3 being the lowest. Each segment's digits are summed with values from NumeralToken.VALUES,
 * written zero-padded into its slot, and leading zeros are then stripped. getResult reads that
 * buffer, so it gives digits only after parse; segments and result stay on the instance between
 * calls.
 */
package app.chinese;

import java.util.ArrayList;

public final class ChineseNumberFormatter {
    public StringBuffer result;
    public ArrayList segments;

    public ChineseNumberFormatter() {
        this.result = new StringBuffer("0000000000000000");
        this.segments = new ArrayList();
    }

    public final void parse(String text) {
        if (text.contains("亿")) {
            String[] groups = text.split("亿");
            for (int i = 0; i < groups.length; i++) {
                String group = groups[i];
                if (group.contains("万")) {
                    String[] subgroups = group.split("万");
                    for (int j = 0; j < subgroups.length; j++) {
                        // Subgroup j of 亿-group i takes slot i*2+j; split drops the empty tail, so
                        // 二千万 in 一亿二千万 gives just 二千 in slot 2.
                        Segment segment = new Segment(i * 2 + j, subgroups[j]);
                        this.segments.add(segment);
                    }
                } else {
                    int allowHundredAlt = 1;

                    // A group without 万 takes slot i*2+1, but a single character after 亿 takes
                    // slot 2, so in 一亿五 the 五 is read as 5000 there, giving 150000000.
                    if (i == 1 && group.length() == 1) {
                        allowHundredAlt = 0;
                    }
                    Segment segment = new Segment(i * 2 + allowHundredAlt, group);
                    this.segments.add(segment);
                }
            }
        } else {
            if (text.contains("万")) {
                String[] groups = text.split("万");
                for (int k = 0; k < groups.length; k++) {
                    Integer index = 2 + k;
                    Segment segment = new Segment(index, groups[k]);
                    this.segments.add(segment);
                }
            } else {
                // Text without 万 or 亿 fills only slot 3, the lowest four digits.
                Integer index = 3;
                Segment segment = new Segment(index, text);
                this.segments.add(segment);
            }
        }
        int lastIndex = 0;
        if (this.segments.size() > 0) {
            ((Segment)this.segments.get(0)).leading = true;
        }
        for (int i = lastIndex; i < this.segments.size(); i++) {
            Segment segment = (Segment)this.segments.get(i);
            String digit;
            int low = segment.index * 4;
            int high = low + 4;
            String segmentText = segment.text;
            int value = 0;
            int j = 0;
            while (j < segmentText.length()) {
                String s = segmentText.substring(j, j+1);
                if ("一二三四五六七八九".contains(s)) {
                    String prefix = null, suffix = null;
                    // A non-leading segment that opens with a digit gets 万 as an implied prefix,
                    // so in 一万五 the 五 in slot 3 becomes 5*10000/10 = 5000, giving 15000.
                    if (j == 0) {
                        if (!segment.leading) {
                            prefix = "万";
                        }
                    } else {
                        prefix = segmentText.substring(j-1, j);
                    }
                    if (j < segmentText.length() - 1) {
                        suffix = segmentText.substring(j+1, j+2);
                    }
                    j++;
                    NumeralToken token = new NumeralToken(s, prefix, suffix);
                    int last;
                    // With a following character the digit is multiplied by that character's
                    // value, so 二千 gives 2000 and 二十 gives 20.
                    if (suffix != null) {
                        int v0 = (Integer)NumeralToken.VALUES.get(s);
                        int v1 = (Integer)NumeralToken.VALUES.get(token.suffix);
                        last = v0 * v1;
                    } else if (prefix != null) {
                        // After 零 a final digit counts as ones, so 一千零五 adds 1000 and 5, and 零
                        // itself adds nothing.
                        if (prefix.equals("零")) {
                            last = (Integer)NumeralToken.VALUES.get(token.character);
                        } else {
                            int v0 = (Integer)NumeralToken.VALUES.get(token.character);
                            int v1 = (Integer)NumeralToken.VALUES.get(token.prefix);
                            // After a unit the final digit is one place lower, so in 一百二 the 二
                            // gives 2*100/10 = 20.
                            last = v0 * v1 / 10;
                        }
                    } else {
                        last = (Integer)NumeralToken.VALUES.get(s);
                    }
                    value += last;
                } else if (s.equals("十")) {
                    // 十 adds 10 only with no digit before it, as in 十二 = 10 + 2; in 二十 the 二 has
                    // already counted 20.
                    if (j == 0 || !"一二三四五六七八九".contains(segmentText.substring(j-1, j))) {
                        value += 10;
                    }
                    j++;
                } else {
                    j++;
                }
            }
            // Convert value to a 4-digit string
            digit = Integer.toString(value);
            while (digit.length() < 4) {
                digit = "0" + digit;
            }
            this.result.replace(low, high, digit);
        }
        // Strip out starting zeros
        while (this.result.length() > 1 && this.result.substring(0, 1).equals("0")) {
            this.result.delete(0, 1);
        }
    }
    // Get digit string
    public final String getResult() {
        return this.result.toString();
    }
    
}
