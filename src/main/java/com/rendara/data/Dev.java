/*
 * Keeps one process-wide set of terminal data: configuration values filled in through setters,
 * plus hardware, system and app version strings read from the device by checkHardware. Callers
 * reach it through Ins(), which creates the instance on first use, and release() drops it so the
 * next Ins() starts empty. The hardware string, system version and cached version name stay null
 * until checkHardware has run.
 */
package com.rendara.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.rendara.utils.Utils;

/**
 * 终端相关数据
 */
public class Dev {
    /**
     * Shared instance; null before the first Ins() call and again after release().
     */
    private static Dev ins;

    private Dev() {

    }

    /**
     * 检测硬件信息
     */
    public void checkHardware(Context context) {
        String cpu = Utils.getCpuName();
        String memory = Utils.getTotalMemory(context);
        String disk = Utils.getTotalDiskSpace(context);
        String net = Utils.getNetHardwareFlag(context);
        // Joins model, CPU, memory, disk and network flag with dashes, so model "X1", CPU "A53",
        // memory "2G", disk "8G" and flag "1" give "X1-A53-2G-8G-1".
        hardware = String.format("%s-%s-%s-%s-%s", Build.MODEL, cpu, memory, disk, net);
        systemVersion = "Android " + Build.VERSION.RELEASE + " " + Build.DISPLAY;
        try {
            // If the package cannot be found, verCode keeps its previous value, null on a fresh
            // instance.
            verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
    }

    public static Dev Ins() {
        if (ins == null) {
            synchronized(Dev.class) {
                // Checked again inside the lock so two threads racing past the first test create
                // only one instance.
                if (ins == null) {
                    ins = new Dev();
                }
            }
        }
        return ins;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }


    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    private int devType;

    private String innerHost;
    private String vodKey;
    private String confFileName;
    private String contentTag;
    private String appID;
    private String appKey;
    private String provider;
    /**
     * Defaults to an empty string, unlike the other configuration strings, which stay null until
     * set.
     */
    private String vodApiPath = "";
    private boolean isShowTips;
    private String hardware;
    private String systemVersion;
    private String verCode;


    public void setInnerHost(String innerHost) {
        this.innerHost = innerHost;
    }

    public void setVodKey(String vodKey) {
        this.vodKey = vodKey;
    }

    public void setConfFileName(String confFileName) {
        this.confFileName = confFileName;
    }

    public void setContentTag(String contentTag) {
        this.contentTag = contentTag;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setVodApiPath(String vodApiPath) {
        this.vodApiPath = vodApiPath;
    }

    public void setShowTips(boolean showTips) {
        isShowTips = showTips;
    }

    public int getDevType() {
        return devType;
    }

    public String getVerCode() {
        return verCode;
    }

    public String getInnerHost() {
        return innerHost;
    }

    public String getVodKey() {
        return vodKey;
    }

    public String getConfFileName() {
        return confFileName;
    }

    public String getContentTag() {
        return contentTag;
    }

    public String getAppID() {
        return appID;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getProvider() {
        return provider;
    }

    public String getVodApiPath() {
        return vodApiPath;
    }

    public boolean isShowTips() {
        return isShowTips;
    }

    public String getHardware() {
        return hardware;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getVersionCode(Context context) {
        String versionName = "";
        try {
            // Reads the version name afresh on every call instead of using the value cached by
            // checkHardware, and returns an empty string when the lookup fails.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public void release() {
        // Only clears the shared reference; holders of the old instance keep its values, while the
        // next Ins() builds one with every field reset.
        ins = null;
    }
}
