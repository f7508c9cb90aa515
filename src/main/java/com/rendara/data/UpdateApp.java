package com.rendara.data;

import android.text.TextUtils;

import java.util.Objects;

/**
 * One update candidate: package, download url, version code and tips. Two candidates are equal
 * when their package names are, so a list holds one entry per package.
 */
public class UpdateApp {
    private String packageName;
    private String url;
    private int version;
    private String tips;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Only packageName counts: version, url and tips are ignored, so a set keeps the first
     * candidate added for a package even when a later one has a higher version.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UpdateApp)) {
            return false;
        }
        // Two candidates with null package names are equal.
        return TextUtils.equals(packageName, ((UpdateApp) o).packageName);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null package name hashes to 0.
        return Objects.hashCode(packageName);
    }

    @Override
    public String toString() {
        return "UpdateApp[" + packageName + " " + version + " " + url + "]";
    }
}
