/*
 * Describes one content category for a video-on-demand browser: its name and ids, its parent
 * category, comma-separated filter lists for class names, areas and languages with translated
 * counterparts, and layout settings that a Leanback row uses through the Presenter held via
 * IPresenterRow. Extra query parameters are collected in a key-value map by addOrDelGroupParams
 * and later copied into a MovieScanConfig by restoreGroupParamsToCfg, so the map has to be filled
 * before restoring. The object travels as a Parcelable whose writeToParcel and Parcel constructor
 * share one field order, and equality depends on the parent category plus one JSON field name and
 * value rather than on the id.
 */
package com.prinolix.db.datas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.leanback.widget.Presenter;

import com.models.vod.datas.IPresenterRow;

import java.util.Map;
import java.util.Objects;

import vod.util.MovieScanConfig;

public class VodKind implements Parcelable, IPresenterRow {
    private static final String TAG = "VodKind";
    /**
     * Android's rebuild hook; createFromParcel hands the parcel to the Parcel constructor and
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<VodKind> CREATOR = new Creator<VodKind>() {
        @Override
        public VodKind createFromParcel(Parcel in) {
            return new VodKind(in);
        }

        @Override
        public VodKind[] newArray(int size) {
            return new VodKind[size];
        }
    };
    /**
     * Nullable, so the parcel format stores a presence byte before it.
     */
    private Long id;
    private int sort;
    //分类名称
    private String name;
    //分类id
    private String typeId;
    //父分类id
    private String pTypeId;
    //父分类名称
    private String pName;
    private String className;
    private String area;
    private String lang;
    private String classNameTran;
    private String areaTran;
    private String langTran;
    private int status;
    /**
     * Starts at 2 for instances built by the no-argument or field constructors; the Parcel
     * constructor replaces it with the parcelled value.
     */
    private int oldSatus = 2;
    private String uiName;
    private String jsonFieldName;
    private String jsonFieldValue;
    /**
     * Defaults to 1, and isRefreshBg is true only for 2, so a new instance does not report a
     * background refresh until the type is set to 2.
     */
    private int contentLayoutType = 1;
    private int presenterLayoutId;
    private int bgResId;
    private int iconResId;
    /**
     * Read and written through the IPresenterRow methods so a Leanback row can render this
     * category; toString also prints it.
     */
    private Presenter presenter;
    private boolean noWithChild;
    /**
     * Extra parameters keyed by name, written by addOrDelGroupParams and read by
     * restoreGroupParamsToCfg; each instance starts with its own empty map.
     */
    private ArrayMap<String, String> exJsonFieldMap = new ArrayMap<>();

    /**
     * Reads in the exact order writeToParcel writes, so both methods must change together. A 0
     * flag byte means a null id with no long after it, and the final byte is turned back into
     * noWithChild by treating any nonzero value as true.
     */
    public VodKind(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        sort = in.readInt();
        name = in.readString();
        typeId = in.readString();
        pTypeId = in.readString();
        pName = in.readString();
        className = in.readString();
        area = in.readString();
        lang = in.readString();
        classNameTran = in.readString();
        areaTran = in.readString();
        langTran = in.readString();
        status = in.readInt();
        oldSatus = in.readInt();
        uiName = in.readString();
        jsonFieldName = in.readString();
        jsonFieldValue = in.readString();
        contentLayoutType = in.readInt();
        presenterLayoutId = in.readInt();
        bgResId = in.readInt();
        iconResId = in.readInt();
        noWithChild = in.readByte() != 0;
    }

    // An empty value removes the key, otherwise the value is stored
    public synchronized void addOrDelGroupParams(String k, String v) {
        // A null or empty key is ignored, so nothing is stored or removed. For example, ("year",
        // "2020") stores the pair, and a later ("year", "") or ("year", null) removes it.
        if (TextUtils.isEmpty(k)) {
            return;
        }

        if (TextUtils.isEmpty(v)) {
            exJsonFieldMap.remove(k);
        } else {
            exJsonFieldMap.put(k, v);
        }
    }

    @Override
    public boolean equals(Object o) {

        // Requires this object's pTypeId, pName, jsonFieldName and jsonFieldValue all to be
        // non-empty and each to equal the other's value. Two categories with parent "1", parent
        // name "Movies" and field "area"="US" are equal even if their ids or names differ; if any
        // of the four is empty here, the result is false.
        if (o instanceof VodKind) {
            return !TextUtils.isEmpty(pTypeId) &&
                    !TextUtils.isEmpty(pName) &&
                    !TextUtils.isEmpty(jsonFieldName) &&
                    !TextUtils.isEmpty(jsonFieldValue) &&
                    pTypeId.equals(((VodKind) o).getPTypeId()) &&
                    pName.equals(((VodKind) o).getPName()) &&
                    jsonFieldName.equals(((VodKind) o).getJsonFieldName()) &&
                    jsonFieldValue.equals(((VodKind) o).getJsonFieldValue()
            );
        }

        // For anything that is not a VodKind, null included, this is Object's identity check,
        // which yields false.
        return super.equals(o);
    }

    /**
     * Returns null rather than an empty array when the field is null or empty, so callers must
     * check for null. String.split drops trailing empty items, so "a,b," gives two entries, while
     * ",a" keeps an empty first entry.
     */
    public String[] makeAreaTrans() {
        if (TextUtils.isEmpty(areaTran)) {
            return null;
        }
        return areaTran.split(",");
    }

    /**
     * Same rule as makeAreaTrans; for example, "US,CN" gives ["US", "CN"].
     */
    public String[] makeAreas() {
        if (TextUtils.isEmpty(area)) {
            return null;
        }
        return area.split(",");
    }

    /**
     * Same null-or-split rule, applied to the translated class-name list.
     */
    public String[] makeClassNameTrans() {
        if (TextUtils.isEmpty(classNameTran)) {
            return null;
        }
        return classNameTran.split(",");
    }

    /**
     * Same null-or-split rule, applied to the class-name list.
     */
    public String[] makeClassNames() {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        return className.split(",");
    }

    /**
     * Same null-or-split rule, applied to the translated language list.
     */
    public String[] makeLangTrans() {
        if (TextUtils.isEmpty(langTran)) {
            return null;
        }
        return langTran.split(",");
    }

    /**
     * Same null-or-split rule, applied to the language list.
     */
    public String[] makeLangs() {
        if (TextUtils.isEmpty(lang)) {
            return null;
        }
        return lang.split(",");
    }

    // Copies the stored extra group params into the given config
    public void restoreGroupParamsToCfg(MovieScanConfig movieScanConfig) {
        Objects.toString(exJsonFieldMap);
        // Each stored pair is passed to putParam in the map's iteration order; an empty map leaves
        // the config untouched.
        for (Map.Entry<String, String> entry : exJsonFieldMap.entrySet()) {
            movieScanConfig.putParam(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public String toString() {
        return "VodKind{" +
                "id=" + id +
                ", sort=" + sort +
                ", name='" + name + '\'' +
                ", typeId='" + typeId + '\'' +
                ", pTypeId='" + pTypeId + '\'' +
                ", pName='" + pName + '\'' +
                ", className='" + className + '\'' +
                ", area='" + area + '\'' +
                ", lang='" + lang + '\'' +
                ", classNameTran='" + classNameTran + '\'' +
                ", areaTran='" + areaTran + '\'' +
                ", langTran='" + langTran + '\'' +
                ", status=" + status +
                ", oldSatus=" + oldSatus +
                ", uiName='" + uiName + '\'' +
                ", jsonFieldName='" + jsonFieldName + '\'' +
                ", jsonFieldValue='" + jsonFieldValue + '\'' +
                ", contentLayoutType=" + contentLayoutType +
                ", presenterLayoutId=" + presenterLayoutId +
                ", bgResId=" + bgResId +
                ", iconResId=" + iconResId +
                ", presenter=" + presenter +
                ", noWithChild=" + noWithChild +
                ", exJsonFieldMap=" + exJsonFieldMap +
                '}';
    }

    /**
     * Fills only the identifying and filter fields; status, uiName, the JSON field pair, layout
     * and resource ids and noWithChild keep their defaults, with oldSatus at 2 and
     * contentLayoutType at 1.
     */
    public VodKind(Long id, int sort, String name, String typeId, String pTypeId, String pName, String className, String area, String lang, String classNameTran, String areaTran, String langTran) {
        this.id = id;
        this.sort = sort;
        this.name = name;
        this.typeId = typeId;
        this.pTypeId = pTypeId;
        this.pName = pName;
        this.className = className;
        this.area = area;
        this.lang = lang;
        this.classNameTran = classNameTran;
        this.areaTran = areaTran;
        this.langTran = langTran;
    }

    public VodKind() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getArea() {
        return this.area;
    }

    public String getAreaTran() {
        return this.areaTran;
    }

    public int getBgResId() {
        return this.bgResId;
    }

    public String getClassName() {
        return this.className;
    }

    public String getClassNameTran() {
        return this.classNameTran;
    }

    public int getContentLayoutType() {
        return this.contentLayoutType;
    }

    public int getIconResId() {
        return this.iconResId;
    }

    public Long getId() {
        return this.id;
    }

    public String getJsonFieldName() {
        return this.jsonFieldName;
    }

    public String getJsonFieldValue() {
        return this.jsonFieldValue;
    }

    public String getLang() {
        return this.lang;
    }

    public String getLangTran() {
        return this.langTran;
    }

    public String getName() {
        return this.name;
    }

    public int getOldSatus() {
        return this.oldSatus;
    }

    public String getPName() {
        return this.pName;
    }

    public String getPTypeId() {
        return this.pTypeId;
    }

    @Override
    public Presenter getPresenter() {
        return this.presenter;
    }

    public int getPresenterLayoutId() {
        return this.presenterLayoutId;
    }

    public int getSort() {
        return this.sort;
    }

    public int getStatus() {
        return this.status;
    }

    public String getTypeId() {
        return this.typeId;
    }

    public String getUiName() {
        return this.uiName;
    }

    public boolean isNoWithChild() {
        return this.noWithChild;
    }

    /**
     * Derived rather than stored: layout type 2 returns true, and the default 1 or any other value
     * returns false.
     */
    public boolean isRefreshBg() {
        return contentLayoutType == 2;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAreaTran(String areaTran) {
        this.areaTran = areaTran;
    }

    public void setBgResId(int resId) {
        this.bgResId = resId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassNameTran(String classNameTran) {
        this.classNameTran = classNameTran;
    }

    public void setContentLayoutType(int type) {
        this.contentLayoutType = type;
    }

    public void setIconResId(int resId) {
        this.iconResId = resId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setJsonFieldName(String jsonFieldName) {
        this.jsonFieldName = jsonFieldName;
    }

    public void setJsonFieldValue(String jsonFieldValue) {
        this.jsonFieldValue = jsonFieldValue;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLangTran(String langTran) {
        this.langTran = langTran;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setNoWithChild(boolean noWithChild) {
        this.noWithChild = noWithChild;
    }

    public void setOldSatus(int oldSatus) {
        this.oldSatus = oldSatus;
    }

    public void setPName(String pName) {
        this.pName = pName;
    }

    public void setPTypeId(String pTypeId) {
        this.pTypeId = pTypeId;
    }

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    public void setPresenterLayoutId(int presenterLayoutId) {
        this.presenterLayoutId = presenterLayoutId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setUiName(String uiName) {
        this.uiName = uiName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id writes only byte 0; an id of 5 writes byte 1 and then the long 5, matching
        // what the Parcel constructor reads.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(sort);
        dest.writeString(name);
        dest.writeString(typeId);
        dest.writeString(pTypeId);
        dest.writeString(pName);
        dest.writeString(className);
        dest.writeString(area);
        dest.writeString(lang);
        dest.writeString(classNameTran);
        dest.writeString(areaTran);
        dest.writeString(langTran);
        dest.writeInt(status);
        dest.writeInt(oldSatus);
        dest.writeString(uiName);
        dest.writeString(jsonFieldName);
        dest.writeString(jsonFieldValue);
        dest.writeInt(contentLayoutType);
        dest.writeInt(presenterLayoutId);
        dest.writeInt(bgResId);
        dest.writeInt(iconResId);
        // A boolean has no direct write here, so it goes out as byte 1 or 0 and is read back as
        // true for any nonzero byte.
        dest.writeByte((byte) (noWithChild ? 1 : 0));
    }
}
