// Stand-in for OpenCC for Android's ConversionType (com.zqc.opencc.android.lib, not served): the
// conversions the app asks for.
package com.zqc.opencc.android.lib;

public enum ConversionType {
    /** Traditional to simplified. */
    T2S,
    /** Simplified to traditional. */
    S2T,
    /** Simplified to traditional, Taiwan standard. */
    S2TW
}
