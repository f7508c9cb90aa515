package app.chinese;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** The search keys made from a film's title when the film list is stored: its numerals in digits too. */
public class SearchKeywordBuilderTest {
    @Test
    public void numeralsInTitlesAlsoGiveDigitKeys() {
        // Only containment is checked: the key list may hold other keys beside the digit form.
        List<String> keys = SearchKeywordBuilder.buildKeywords(null, "十二生肖", true);
        // A numeral at the start becomes digits: 十二生肖 gives 12生肖.
        assertTrue(keys.toString(), keys.contains("12生肖"));
        // a numeral at the end of the title
        keys = SearchKeywordBuilder.buildKeywords(null, "火影三十二", true);
        assertTrue(keys.toString(), keys.contains("火影32"));
    }
}
