// Stand-in for OpenCC for Android's ChineseConverter (com.zqc.opencc.android.lib, not served): it
// hands the conversion on to the served opencc4j (com.github.houbb:opencc4j).
package com.zqc.opencc.android.lib;

import android.content.Context;

import com.github.houbb.opencc4j.util.ZhConverterUtil;
import com.github.houbb.opencc4j.util.ZhTwConverterUtil;

public final class ChineseConverter {
    private ChineseConverter() {
    }

    public static String convert(String text, ConversionType type, Context context) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        switch (type) {
            case S2T:
                return ZhConverterUtil.toTraditional(text);
            case S2TW:
                return ZhTwConverterUtil.toTraditional(text);
            default:
                return ZhConverterUtil.toSimple(text);
        }
    }
}
