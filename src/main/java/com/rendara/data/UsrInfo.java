/*
 * Holds one shared record of five user strings plus session values such as expiry, server time, IP
 * and address. The five strings sit in slots 0 to 4, which getUsrID, getUsrPS, getUsrMAC, getUsrSN
 * and getUsrTOKEN read. writeUserInfo saves the record as newline-separated lines under the app
 * root and leaves empty hidden marker files next to it. readUserInfo loads the file only when one
 * of those markers exists. On API 29 and above it then takes a newer-token record from a related
 * app's content provider, and it fills missing MAC or SN slots from a device identifier chosen by
 * Dev's device type. Token expiry compares the token's embedded seconds with the time given to
 * setSysTime.
 */
package com.rendara.data;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.rendara.R;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.CYUtil;
import com.rendara.utils.MLog;
import com.rendara.utils.NetType;
import com.rendara.utils.Utils;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import provider.ProviderCmd;

/**
 * Single shared instance obtained through Ins(); every reader and writer of the record goes
 * through that one object.
 */
public class UsrInfo {

    private static UsrInfo ins;
    /**
     * Slot order is fixed: 0 ID, 1 PS, 2 MAC, 3 SN, 4 TOKEN. reset fills every slot with an empty
     * string, so slots start non-null.
     */
    private String[] usrInfos = new String[USR_INFO_NUM];
    private int tlen;
    private long sysTime;//用于校验token是否过期的时间，未设置时取当前时间
    /**
     * Becomes null after release, which is why getExpire and setExpire check for null.
     */
    private AtomicInteger expire = new AtomicInteger(0);
    private String xak;
    private boolean isNeedPS;//是否需要输入密码；默认不用
    private String ipStr;//IP
    private String addStr;//归属地
    private String msgStr;
    private String needCheckPackageInfoForUpdate;
    private boolean needPay;// 是否需要支付功能
    private long expireTimeStamp;


    private static final String TAG = "UsrInfo";

    /**
     * Slot count; the file, provider and validation loops all iterate exactly this many entries.
     */
    public static final int USR_INFO_NUM = 5;
    /**
     * Filename filter for clearOldUsrInfo: accepts only names beginning with a dot, and rejects
     * null or empty names.
     */
    private static boolean isHiddenName(File dir, String filename) {
        dir.getAbsolutePath();
        if (!TextUtils.isEmpty(filename)) {
            return filename.startsWith(".");
        }
        return false;
    }
    /**
     * Lazily creates the instance with a second check inside the lock, so two racing first calls
     * still build only one object; after release() the next call builds a fresh one.
     */
    public static UsrInfo Ins() {
        if (ins == null) {
            synchronized (UsrInfo.class) {
                if (ins == null) {
                    ins = new UsrInfo();
                }
            }
        }
        return ins;
    }

    /**
     * Private, so Ins() is the only way in; reset gives the slots and IP/address fields their
     * placeholder defaults.
     */
    private UsrInfo() {
        reset();
    }

    /**
     * Deletes zero-length dot-files in the app root. The markers writeUserInfo creates are empty,
     * so earlier markers are removed before new ones are written; non-empty hidden files are kept.
     */
    public void clearOldUsrInfo(Context context) {
        File pFile = new File(Utils.getRootPath(context));
        if (!pFile.exists()) {
            return;
        }
        File[] nfs = pFile.listFiles(UsrInfo::isHiddenName);
        if (nfs == null || nfs.length == 0) {
            return;
        }
        for (File f :
                nfs) {
            if (f.length() == 0) {
                f.getAbsolutePath();
                f.delete();
            }
        }
    }

    /**
     * False while the address is empty or still holds the placeholder reset() assigns.
     */
    public boolean addrIsOK() {
        if (TextUtils.isEmpty(addStr) || addStr.equals("xxx")) {
            return false;
        }
        return true;
    }

    /**
     * Removes only the record file named by Dev's config name; hidden marker files stay in place.
     */
    public void delUserInfo(Context context) {
        String fn = Dev.Ins().getConfFileName();
        if (TextUtils.isEmpty(fn) || context == null) {
            return;
        }
        File file = new File(Utils.getRootPath(context), fn);
        if (file.exists()) {
            file.delete();
        }
    }

    public String getAddStr() {
        return addStr;
    }

    public String getCacheHeartPath(Context context) {
        return getCacheHeartPath(context, Dev.Ins().getConfFileName());
    }

    /**
     * Example: root "/r" and fn "abc" give "/r/abc_ser_req_heart.json"; readUserInfo writes a
     * related app's heartbeat cache here.
     */
    public String getCacheHeartPath(Context context, String fn) {
        return Utils.getRootPath(context) + File.separator + fn + "_ser_req_heart.json";
    }

    public String getCacheLoginPath(Context context) {
        return getCacheLoginPath(context, Dev.Ins().getConfFileName());
    }

    /**
     * Same scheme as the heartbeat path, with suffix "_ser_req_login.json".
     */
    public String getCacheLoginPath(Context context, String fn) {
        return Utils.getRootPath(context) + File.separator + fn + "_ser_req_login.json";
    }

    /**
     * Returns "0" once release() has nulled the counter.
     */
    public String getExpire() {
        return String.valueOf(expire == null ? 0 : expire.get());
    }

    public long getExpireTimeStamp() {
        return expireTimeStamp;
    }

    /**
     * Reads stored values under keys taken from string resources and substitutes fixed placeholder
     * strings when either value is empty.
     */
    public String[] getIpAndAddr(Context context) {
        String ip = AppAdapter.getInstance().getStr(context.getString(R.string.uip));
        String addr = AppAdapter.getInstance().getStr(context.getString(R.string.uaddr));
        return new String[]{TextUtils.isEmpty(ip) ? "XXX" : ip, TextUtils.isEmpty(addr) ? "XXX.XXX.XXX.XXX" : addr};
    }

    public String getIpStr() {
        return ipStr;
    }

    public String getMsgStr() {
        return msgStr;
    }

    public String getNeedCheckPackageInfoForUpdate() {
        return needCheckPackageInfoForUpdate;
    }

    /**
     * A value of zero or less means no time was set, so the device clock is used instead.
     */
    public long getSysTime() {
        return sysTime <= 0 ? System.currentTimeMillis() : sysTime;
    }

    public int getTlen() {
        return tlen;
    }

    public long getTokenTime() {
        return getTokenTime(usrInfos);
    }

    /**
     * The token must split on "-" into exactly five parts, and the second part is seconds.
     * Example: "a-100-b-c-d" gives 100000 ms. Any other shape, or an empty token, gives 0. A
     * non-numeric second part throws NumberFormatException.
     */
    public long getTokenTime(String[] usrInfos) {
        String token = getUsrTOKEN(usrInfos);
        if (!TextUtils.isEmpty(token)) {
            String[] items = token.split("-");
            if (items.length == 5) {
                return new Date(Long.parseLong(items[1]) * 1000).getTime();
            }
        }
        return 0;
    }

    public String getUsrID() {
        return usrInfos[0];
    }

    public String getUsrMAC() {
        return usrInfos[2];
    }

    /**
     * Reads from the caller's array, which must have at least three elements.
     */
    public String getUsrMAC(String[] infos) {
        return infos[2];
    }

    public String getUsrPS() {
        return usrInfos[1];
    }

    public String getUsrSN() {
        return usrInfos[3];
    }

    public String getUsrTOKEN() {
        return usrInfos[4];
    }

    /**
     * Reads from the caller's array, which must have at least five elements.
     */
    public String getUsrTOKEN(String[] infos) {
        return infos[4];
    }

    public String getXak() {
        return xak;
    }

    /**
     * False while the IP is empty or still the placeholder reset() assigns.
     */
    public boolean ipIsOK() {
        if (TextUtils.isEmpty(ipStr) || ipStr.equals("xxx.xxx.xxx.xxx")) {
            return false;
        }
        return true;
    }

    /**
     * True only when all five slots are non-empty; same test as usrInfosIsOKFull().
     */
    public boolean isInfoOK() {
        for (int i = 0; i < USR_INFO_NUM; ++i) {
            if (TextUtils.isEmpty(usrInfos[i])) {
                return false;
            }
        }
        return true;
    }

    public boolean isNeedPS() {
        return isNeedPS;
    }

    public boolean isNeedPay() {
        return needPay;
    }

    /**
     * Builds the in-memory record in three stages: the local file guarded by a marker, a newer
     * copy from a related app's provider, then device-derived MAC/SN when those are still empty.
     * Failures inside the first two stages reset all fields.
     */
    public void readUserInfo(Context context) {
        android.os.Process.myPid();
        String confFile = Dev.Ins().getConfFileName();
        if (TextUtils.isEmpty(confFile) || context == null) {
            return;
        }
        // Read before the try block because the fallback after the catch also branches on it.
        int devType = Dev.Ins().getDevType();
        StringBuilder sb = new StringBuilder();
        try {
            sb.append(Utils.getRootPath(context));
            sb.append(File.separator);
            // Position just after the separator, so the marker name can replace the config name
            // while keeping the root prefix.
            int idx = sb.length();
            sb.append(confFile);
            String path = sb.toString();
            // First marker is "." plus enF of the full path; if that file exists, the record is
            // accepted.
            String number = Utils.enF(path);
            boolean numberOk = false;
            if (!TextUtils.isEmpty(number)) {
                sb.setLength(idx);
                sb.append(".");
                sb.append(number);
                File numberFile = new File(sb.toString());
                if (numberFile.exists()) {
                    numberOk = true;
                }
            }
            File file = new File(path);
            // Second marker is "." plus the file's modification time in ms, e.g. ".12345". A
            // missing file reports 0, so this looks for ".0".
            if (!numberOk) {
                sb.setLength(idx);
                sb.append(".");
                sb.append(file.lastModified());
                File lastModifyFile = new File(sb.toString());
                if (lastModifyFile.exists()) {
                    numberOk = true;
                }
            }
            if (numberOk) {
                // These two device types load their record through CYUtil.in instead of the plain
                // file.
                if (devType == 17177173 || devType == 17177172) {
                    CYUtil.in(context);
                }
                else {
                    String cache = Utils.getFileContentForPath(path);
                    if (!TextUtils.isEmpty(cache)) {
                        // Lines fill slots in order. Fewer than five lines leave the later slots
                        // unchanged. More than five overflow the array, and the catch below then
                        // resets everything.
                        String[] cont = cache.split("\n");
                        int len = cont.length;
                        for (int i = 0; i < len; ++i) {
                            usrInfos[i] = cont[i];
                        }
                    }
                }
            }
            //Android 10及以上从关联应用的provider读取usrInfos
            if (Build.VERSION.SDK_INT >= 29) {
                // Candidate packages come from a resource array; the app's own package is skipped
                // so it never queries itself.
                String[] apps = context.getResources().getStringArray(R.array.relative_apps);
                String uriStr;
                Cursor cursor;
                String matchPkg = null;//token时间最新的包名
                for (String packageName :
                        apps) {
                    if (packageName.equals(context.getPackageName())) {
                        continue;
                    }
                    uriStr = String.format("content://%s.clib.provider?cmd=%s&conf=%s", packageName, ProviderCmd.USR_INFO, confFile);
                    cursor = context.getContentResolver().query(Uri.parse(uriStr), null, null, null, null);
                    if (cursor != null) {
                        // Only the first row is used; its columns 0 to 4 map directly onto slots 0
                        // to 4.
                        if (cursor.moveToNext()) {
                            String[] cache = new String[USR_INFO_NUM];
                            for (int i = 0; i < USR_INFO_NUM; ++i) {
                                cache[i] = cursor.getString(i);
                                MLog.d(TAG, "read provider " + i + " =" + cache[i]);
                            }
                            // Accepted only if all five values are non-empty and the token time is
                            // strictly later than the current record's. Because usrInfos is
                            // replaced on acceptance, later apps must beat the best so far, and
                            // ties keep the earlier one.
                            if (usrInfosIsOKFull(cache)) {
                                if (getTokenTime(cache) > getTokenTime()) {
                                    for (int i = 0; i < USR_INFO_NUM; ++i) {
                                        usrInfos[i] = cache[i];
                                    }
                                    matchPkg = packageName;
                                }

                            }
                        }
                        cursor.close();
                    }
                }
                //查询心跳和登录参数
                if (!TextUtils.isEmpty(matchPkg)) {
                    // Login and heartbeat caches are copied only from the package whose record
                    // won: column 0 goes to the login file and column 1 to the heartbeat file.
                    if (usrInfosIsOKFull()) {
                        uriStr = String.format("content://%s.clib.provider?cmd=%s&conf=%s", matchPkg, ProviderCmd.CACHE_LOGIN_HEART, confFile);
                        cursor = context.getContentResolver().query(Uri.parse(uriStr), null, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToNext()) {
                                String loginPath = getCacheLoginPath(context);
                                String heartPath = getCacheHeartPath(context);
                                Utils.saveFileContentForPath(loginPath, cursor.getString(0));
                                Utils.saveFileContentForPath(heartPath, cursor.getString(1));
                            }
                            cursor.close();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reset();
        }
        // If MAC or SN is empty, slot 2 is rebuilt from a source chosen by device type. Most
        // branches then copy slot 2 into slot 3, so SN equals MAC. Slot 2 is overwritten even when
        // only SN was missing.
        if (TextUtils.isEmpty(getUsrMAC()) || TextUtils.isEmpty(getUsrSN())) {
            if (devType == 18188181) {
                usrInfos[2] = Utils.getOemID(context);
                usrInfos[3] = getUsrMAC();
            } else if (devType == 17177172 || devType == 17177173) {
                // For these two types slot 3 is left to CYUtil.nsG rather than copied from the
                // MAC.
                usrInfos[2] = Utils.getOemID(context);
                CYUtil.nsG();
            }  else if (devType == 17177174) {
                usrInfos[2] = Utils.getDevIDForLanWifiModel(context);
                usrInfos[3] = getUsrMAC();
            } else if (devType == 17177175) {
                usrInfos[2] = NetType.WIFI.getMac(context);
                usrInfos[3] = getUsrMAC();
            } else if (devType == 17177176) {
                usrInfos[2] = NetType.ETH.getMac(context);
                usrInfos[3] = getUsrMAC();
            } else if (devType == 17177177) {
                usrInfos[2] = Utils.getDevIDForModel();
                usrInfos[3] = getUsrMAC();
            } else if (devType == 17177178) {
                usrInfos[2] = Utils.getDevIDForLanModel(context);
                usrInfos[3] = getUsrMAC();
            } else if (devType == 17177179) {
                // These two device types hand both slots entirely to CYUtil.
                CYUtil.makeXH(context);
            } else if (devType == 17177180) {
                CYUtil.makeXZCY(context);
            } else {
                usrInfos[2] = Utils.getDevID(context);
                usrInfos[3] = getUsrMAC();
            }
        }
        MLog.dWithLog(TAG, "readUserInfo " + confFile + " " + getUsrID());
    }

    /**
     * Loads a named record file into a new array with the same marker check as readUserInfo, but
     * with no provider merge and no device fallback. It returns null for an empty name, a null
     * context, any exception, or any empty slot, so callers get either a full five-slot array or
     * null.
     */
    public String[] readUserInfoForCmd(Context context, String confJiluFile) {
        Objects.toString(context);
        if (TextUtils.isEmpty(confJiluFile) || context == null) {
            return null;
        }
        String[] uinfos = new String[USR_INFO_NUM];
        StringBuilder sb = new StringBuilder();
        try {
            sb.append(Utils.getRootPath(context));
            sb.append(File.separator);
            int idx = sb.length();
            sb.append(confJiluFile);
            String path = sb.toString();
            String number = Utils.enF(path);
            boolean numberOk = false;
            if (!TextUtils.isEmpty(number)) {
                sb.setLength(idx);
                sb.append(".");
                sb.append(number);
                File numberFile = new File(sb.toString());
                if (numberFile.exists()) {
                    numberOk = true;
                }
            }
            File file = new File(path);
            if (!numberOk) {
                sb.setLength(idx);
                sb.append(".");
                sb.append(file.lastModified());
                File lastModifyFile = new File(sb.toString());
                if (lastModifyFile.exists()) {
                    numberOk = true;
                }
            }
            if (numberOk) {
                // More than five lines overflow the array; the exception turns the result into
                // null.
                String cache = Utils.getFileContentForPath(path);
                if (!TextUtils.isEmpty(cache)) {
                    String[] cont = cache.split("\n");
                    int len = cont.length;
                    for (int i = 0; i < len; ++i) {
                        uinfos[i] = cont[i];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            uinfos = null;
        }
        // A partially filled record is rejected, not returned.
        if (uinfos != null) {
            int len = uinfos.length;
            for (int n = 0; n < len; ++n) {
                if (TextUtils.isEmpty(uinfos[n])) {
                    return null;
                }
            }
        }
        return uinfos;
    }


    /**
     * Drops the shared reference, so the next Ins() builds a new object. Code still holding this
     * one will hit null slots and a null expire counter.
     */
    public void release() {
        ins = null;
        usrInfos = null;
        expire = null;
        needCheckPackageInfoForUpdate = null;
        msgStr = null;
    }

    /**
     * Restores defaults for the slots, tlen, expire, sysTime, the two flags, IP and address. xak,
     * msgStr, needCheckPackageInfoForUpdate and expireTimeStamp are left unchanged.
     */
    public void reset() {
        tlen = 0;
        expire.set(0);
        sysTime = 0;
        Arrays.fill(usrInfos, "");
        isNeedPS = false;
        needPay = false;
        ipStr = "xxx.xxx.xxx.xxx";
        addStr = "xxx";
    }

    public void setAddStr(String addStr) {
        this.addStr = addStr;
    }

    /**
     * A null or non-numeric string stores 0, and a call after release() is ignored.
     */
    public void setExpire(String expire) {
        if (this.expire != null) {
            try {
                this.expire.set(Integer.parseInt(expire));
            } catch (Exception e) {
                this.expire.set(0);
            }
        }
    }

    public void setExpireTimeStamp(long timeStamp) {
        this.expireTimeStamp = timeStamp;
    }

    public void setIpStr(String ipStr) {
        this.ipStr = ipStr;
    }

    public void setMsgStr(String msgStr) {
        this.msgStr = msgStr;
    }

    public void setNeedCheckPackageInfoForUpdate(String needCheckPackageInfoForUpdate) {
        this.needCheckPackageInfoForUpdate = needCheckPackageInfoForUpdate;
    }

    public void setNeedPS(boolean needPS) {
        isNeedPS = needPS;
    }

    public void setNeedPay(boolean needpay) {
        needPay = needpay;
    }

    public void setSysTime(long sysTime) {
        this.sysTime = sysTime;
    }

    public void setTlen(int tlen) {
        this.tlen = tlen;
    }

    public void setUsrID(String usrID) {
        usrInfos[0] = usrID;
    }

    /**
     * Writes into the caller's array instead of the shared record, e.g. one returned by
     * readUserInfoForCmd.
     */
    public void setUsrID(String userID, String[] uinfos) {
        uinfos[0] = userID;
    }

    public void setUsrMAC(String mac) {
        usrInfos[2] = mac;
    }

    public void setUsrMAC(String userMAC, String[] uinfos) {
        uinfos[2] = userMAC;
    }

    /**
     * Logs only the method name, never the value.
     */
    public void setUsrPS(String usrPS) {
        MLog.dWithLog(TAG, "setUsrPS");
        usrInfos[1] = usrPS;
    }

    public void setUsrPS(String userPS, String[] uinfos) {
        MLog.dWithLog(TAG, "setUsrPS");
        uinfos[1] = userPS;
    }

    public void setUsrSN(String sn) {
        usrInfos[3] = sn;
    }

    public void setUsrSN(String userSN, String[] uinfos) {
        uinfos[3] = userSN;
    }

    public void setUsrTOKEN(String token) {
        usrInfos[4] = token;
    }

    public void setUsrTOKEN(String userTOKEN, String[] uinfos) {
        uinfos[4] = userTOKEN;
    }

    public void setXak(String xak) {
        this.xak = xak;
    }

    @Override
    public String toString() {
        // Includes all five slots, PS and token among them, so the result carries the full record.
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append("UsrInfo:");
        sb.append("UsrID=");
        sb.append(getUsrID());
        sb.append("UsrPS=");
        sb.append(getUsrPS());
        sb.append("UsrTOKEN=");
        sb.append(getUsrTOKEN());
        sb.append("UsrMAC=");
        sb.append(getUsrMAC());
        sb.append("UsrSN=");
        sb.append(getUsrSN());
        return sb.toString();
    }

    /**
     * @return true ：token过期 false：token没过期，可用
     */
    public boolean tokenExpired() {
        // Expired when the token time is at or before the reference time. Example: token seconds
        // 100 gives 100000 ms; with sysTime 100000 the difference is 0, so it is expired. An
        // unparseable token gives 0 and counts as expired.
        long tokenTime = getTokenTime();
        long sysTime = getSysTime();
        MLog.d(TAG, "tokenExpired " + tokenTime + " " + sysTime);
        return tokenTime - sysTime <= 0 ;
    }

    public boolean tokenExpired(String[] usrInfos) {
        // Uses the caller's token, but the same shared sysTime as the no-argument form.
        long tokenTime = getTokenTime(usrInfos);
        long sysTime = getSysTime();
        MLog.d(TAG, "tokenExpired " + tokenTime + " " + sysTime);
        return tokenTime - sysTime <= 0 ;
    }

    public boolean usrInfosIsOKFull() {
        return usrInfosIsOKFull(usrInfos);
    }

    /**
     * The array must have at least five elements; a null slot counts as empty.
     */
    public boolean usrInfosIsOKFull(String[] usrInfos) {
        for (int i = 0; i < USR_INFO_NUM; ++i) {
            if (TextUtils.isEmpty(usrInfos[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Saves the shared record. It needs a config name, a context, and non-empty ID, PS, MAC and
     * SN; the token is not required. Old zero-length hidden files are cleared first, then the
     * record is written and new markers are created.
     */
    public void writeUserInfo(Context context) {
        String confFile = Dev.Ins().getConfFileName();
        MLog.dWithLog(TAG, "writeUserInfo " + confFile + " " + getUsrID());
        if (TextUtils.isEmpty(confFile) || context == null) {
            return;
        }
        if (TextUtils.isEmpty(getUsrID()) || TextUtils.isEmpty(getUsrPS()) || TextUtils.isEmpty(getUsrMAC()) || TextUtils.isEmpty(getUsrSN())) {
            return;
        }
        //先清理旧的空隐藏文件
        clearOldUsrInfo(context);
        StringBuilder sb = new StringBuilder();
        // The old file is deleted so the new write sets a fresh modification time, which the
        // second marker name depends on.
        File file = new File(Utils.getRootPath(context), confFile);
        if (file.exists()) {
            file.delete();
        }
        int devType = Dev.Ins().getDevType();
        boolean writeFileSuc = false;
        // These two device types save through CYUtil.out; its return value decides whether markers
        // are created.
        if (devType == 17177173 || devType == 17177172) {
            writeFileSuc = CYUtil.out(context);
        }
        else {
            sb.setLength(0);
            String cenT;
            for (int i = 0; i < USR_INFO_NUM; ++i) {
                cenT = usrInfos[i];
                // Slots 0 to 3 were checked above, so only an empty token can be skipped here. It
                // is the last slot, so line positions still match slot indices when read back.
                if (TextUtils.isEmpty(cenT)) {
                    continue;
                }
                sb.append(cenT);
                sb.append("\n");
            }
            writeFileSuc = Utils.saveFileContentForPath(file.getAbsolutePath(), sb.toString());
        }
        if (writeFileSuc) {
            // Two empty hidden markers are written: one named by enF of the file path, and one
            // named by the record file's modification time. readUserInfo accepts either one as
            // proof the file was written here. Failure to create either is ignored.
            String number = Utils.enF(file.getAbsolutePath());
            // An empty enF result returns before either marker is made, so readUserInfo would not
            // accept this file.
            if (TextUtils.isEmpty(number)) {
                return;
            }
            sb.setLength(0);
            sb.append(Utils.getRootPath(context));
            sb.append(File.separator);
            sb.append(".");
            // Index just after the dot, so the second marker reuses the prefix and swaps only the
            // name.
            int idx = sb.length();
            sb.append(number);
            File numberFile = new File(sb.toString());
            if (!numberFile.exists()) {
                try {
                    numberFile.createNewFile();
                } catch (Exception e) {

                }
            }
            sb.setLength(idx);
            // Taken after the write, so it matches what readUserInfo sees via lastModified, unless
            // the file changes later.
            sb.append(file.lastModified());
            File lastModifyFile = new File(sb.toString());
            if (!lastModifyFile.exists()) {
                try {
                    lastModifyFile.createNewFile();
                } catch (Exception e) {

                }
            }
        }
    }
}
