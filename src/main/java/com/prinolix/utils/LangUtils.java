/*
 * Resolves a language code from a locale tag, using the device default locale when the tag is
 * empty. Chinese resolves to one of two resource values, simplified or traditional. Any other
 * language is returned as its bare language code, so "fr-FR" gives "fr".
 */
package com.prinolix.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.timi.tv.s703.cr.R;

import java.util.Locale;

public class LangUtils {

    private static final String TAG = "LangUtils";

    public static String getDstLang(Context context, String systemLang) {
        Locale sysLocale = getLocale(systemLang);
        String country = sysLocale.getCountry().trim()
                , lang = sysLocale.getLanguage().trim();
        if (lang.equals("zh")) {
            Resources resources = context.getResources();
            String simplifiedChsLang = resources.getString(R.string.google_translation_def_simplified_chinese_lang)
                    , tChLang = resources.getString(R.string.google_translation_def_traditional_chinese_lang);
            lang = simplifiedChsLang;
            String local = sysLocale.toString().trim();
            int start = 0;
            // Locale.toString appends a script after "_#", so zh-Hant-HK prints as "zh_HK_#Hant".
            // The script "Hant" then replaces the region and selects traditional, while
            // "zh_CN_#Hans" yields "Hans" and stays simplified.
            if (local.contains("_#")) {
                start = local.indexOf("_#");
                start += 2;
            }
            if (start > 0 && start < local.length()) {
                country = local.substring(start);
            }
            if (!TextUtils.isEmpty(country)) {
                if (country.equalsIgnoreCase("HK")) {
                    lang = tChLang;
                } else if (country.equalsIgnoreCase("TW")) {
                    lang = tChLang;
                } else if (country.equalsIgnoreCase("HANT")) {
                    lang = tChLang;
                }
            }
        }
        return lang;
    }

    public static Locale getLocale(String lang) {
        return TextUtils.isEmpty(lang) ? Locale.getDefault() : Locale.forLanguageTag(lang);
    }

    public static String getSysLangParams(Context context){
        String sysLang = getDstLang(context, "");
        // Only these two exact values are shortened; anything else is returned as getDstLang gave
        // it.
        if ("zh-CN".equals(sysLang)){
            sysLang = "zh";
        }else if ("zh-TW".equals(sysLang)){
            sysLang = "tw";
        }
        return sysLang;
    }
}
