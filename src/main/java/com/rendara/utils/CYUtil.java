package com.rendara.utils;

import android.content.Context;
import android.text.TextUtils;

import com.rendara.data.Dev;
import com.rendara.data.UsrInfo;

import java.io.File;

/**
 * Device identity and user-record storage of the device-type families (17177172/3 keep the record
 * in their own file; 17177179/80 derive MAC and SN), and the request sign.
 */
public final class CYUtil {
    private CYUtil() {
    }

    private static File cyFile(Context context) {
        // The file lives in the root dir and is named after the device type's conf file name, so
        // each family keeps its own record.
        return new File(Utils.getRootPath(context), "." + Dev.Ins().getConfFileName() + "_cy");
    }

    /** Loads the user record of the 17177172/3 family from its own file. */
    public static void in(Context context) {
        String s = Utils.getFileContentForPath(cyFile(context).getAbsolutePath());
        if (TextUtils.isEmpty(s)) {
            return;
        }
        // Line order must match out(): id, password, MAC, SN, token.
        String[] lines = s.split("\n");
        UsrInfo u = UsrInfo.Ins();
        // USR_INFO_NUM must be at least 5, since five entries are read below; missing lines become
        // "", and extra lines are ignored.
        String[] infos = new String[UsrInfo.USR_INFO_NUM];
        for (int i = 0; i < infos.length; i++) {
            infos[i] = i < lines.length ? lines[i] : "";
        }
        u.setUsrID(infos[0]);
        u.setUsrPS(infos[1]);
        u.setUsrMAC(infos[2]);
        u.setUsrSN(infos[3]);
        u.setUsrTOKEN(infos[4]);
    }

    /** Saves the user record of the 17177172/3 family to its own file. */
    public static boolean out(Context context) {
        UsrInfo u = UsrInfo.Ins();
        // String concatenation writes a null field as the text "null", which in() reads back as
        // that text.
        String s = u.getUsrID() + "\n" + u.getUsrPS() + "\n" + u.getUsrMAC() + "\n" + u.getUsrSN() + "\n"
                + u.getUsrTOKEN() + "\n";
        // Gives false when the write fails, and leaves any earlier file as it was.
        return Utils.saveFileContentForPath(cyFile(context).getAbsolutePath(), s);
    }

    /** Removes the family's stored record. */
    public static void clear(Context context) {
        File f = cyFile(context);
        if (f.exists()) {
            f.delete();
        }
    }

    /** The SN of the 17177172/3 family: made from the MAC. */
    public static void nsG() {
        UsrInfo u = UsrInfo.Ins();
        String mac = u.getUsrMAC();
        if (!TextUtils.isEmpty(mac)) {
            // The 32 hex digits of the MD5 are cut to the first 16 and upper-cased; an empty MAC
            // leaves the SN unchanged.
            u.setUsrSN(Utils.MD5(mac).substring(0, 16).toUpperCase());
        }
    }

    /** MAC and SN of the 17177179 family: the ethernet/wifi MAC, else the model id. */
    public static void makeXH(Context context) {
        UsrInfo u = UsrInfo.Ins();
        u.setUsrMAC(Utils.getDevIDForLanWifiModel(context));
        // SN is always equal to the MAC for this family.
        u.setUsrSN(u.getUsrMAC());
    }

    /** MAC and SN of the 17177180 family (this app): the device id, SN equal to it. */
    public static void makeXZCY(Context context) {
        UsrInfo u = UsrInfo.Ins();
        u.setUsrMAC(Utils.getDevID(context));
        u.setUsrSN(u.getUsrMAC());
    }

    /**
     * Sign and time of a request: {sign, time}. The service's real signing rule is not in the
     * sources; this plain one is MD5(appKey + method + time) in hex, time in seconds.
     */
    public static String[] genVS(String method) {
        // Milliseconds cut to whole seconds, e.g. 12345678 ms gives "12345".
        String time = String.valueOf(System.currentTimeMillis() / 1000L);
        String sign = Utils.MD5(Dev.Ins().getAppKey() + method + time);
        return new String[]{sign, time};
    }
}
