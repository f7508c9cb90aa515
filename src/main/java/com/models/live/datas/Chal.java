/*
 * Holds one channel's display, playback and grouping data, and passes it between Android
 * components as a Parcelable. Identity goes by name in equals and hashCode, while compareTo orders
 * by the numeric id, so sorting and deduplicating use different fields. kindPosMap records the
 * channel's position in each named group: saveChalPosInKind writes an entry and getChalPosInKind
 * reads it back, defaulting to 0. writeToParcel and the Parcel constructor must handle the fields
 * in exactly the same order.
 */
package com.models.live.datas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

/*
* 频道通用信息对象
* */
public class Chal implements Parcelable, Comparable<Chal> {
    /*频道id*/
    private int id;
    /*频道所属控件分类名称*/
    private String category;
    /*频道名称*/
    private String name;
    /*频道号码*/
    private String number;
    /*频道播放地址*/
    private String url;
    /*频道展示名称*/
    private String showName;
    /*频道搜索名称*/
    private String searchName;
    /*频道图标地址*/
    private String logoUrl;

    /*频道在各个用户分组中的位置*/
    private ArrayMap<String,Integer> kindPosMap;
    /*是否使用软解码*/
    private boolean isSoft;
    /*该频道的当天节目表的预览*/
    private String foreshow;
    /*该频道是否被隐藏*/
    private boolean isHide;
    /*是否已加入我的收藏*/
    private boolean isFav;

    public Chal() {
        // The map is created here so that saveChalPosInKind can store positions at once. The
        // Parcel constructor builds its own map.
        kindPosMap = new ArrayMap<>();
    }

    /*重载equals方法，通过判断频道名称是否相同,判断频道是否相同*/
    @Override
    public boolean equals(Object obj) {
        if (obj == null)return false;
        Chal niChal = (Chal) obj;
        // The result is true only when this name is non-empty and equals the other's name.
        // Whenever this name is null or empty, equals returns false.
        if (!TextUtils.isEmpty(name) && name.equals(niChal.name)){
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the name alone, as equals does. A null name hashes to 0.
        return name != null ? name.hashCode() : 0;
    }

    public void saveChalPosInKind(String kindName,int pos){
        // The write is skipped when the group name is null or empty or pos is negative, so every
        // position stored through this method is 0 or more.
        if (kindPosMap == null || TextUtils.isEmpty(kindName) || pos < 0)return;
        kindPosMap.put(kindName,pos);
    }

    public int getChalPosInKind(String kindName){
        // Returns 0 both for a group never saved and for a stored 0, so callers cannot tell them
        // apart. For example, after saveChalPosInKind("news", 3), the lookup for "news" gives 3
        // and the lookup for "sports" gives 0.
        return kindPosMap != null ? kindPosMap.getOrDefault(kindName,0) : 0;
    }

    @Override
    public String toString() {
        return "Chal{" +
                "id=" + id +
                ", category='" + category + '\'' +
                ", name='" + name + '\'' +
                ", number='" + number + '\'' +
                ", url='" + url + '\'' +
                ", showName='" + showName + '\'' +
                ", searchName='" + searchName + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", kindPosMap=" + kindPosMap +
                ", isSoft=" + isSoft +
                ", foreshow='" + foreshow + '\'' +
                ", isHide=" + isHide +
                ", isFav=" + isFav +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public boolean isSoft() {
        return isSoft;
    }

    public void setSoft(boolean soft) {
        isSoft = soft;
    }

    public String getForeshow() {
        return foreshow;
    }

    public void setForeshow(String foreshow) {
        this.foreshow = foreshow;
    }

    public boolean getIsFav() {
        return isFav;
    }

    public void setIsFav(boolean fav) {
        isFav = fav;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    // ------------------ Parcelable -------------------
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.category);
        dest.writeString(this.name);
        dest.writeString(this.number);
        dest.writeString(this.url);
        dest.writeString(this.showName);
        dest.writeString(this.searchName);
        dest.writeString(this.logoUrl);
        // Each boolean is written as one byte, 1 for true and 0 for false, and the constructor
        // reads any nonzero byte as true. The order is isSoft, then foreshow, then isFav, then
        // isHide.
        dest.writeByte((byte) (isSoft ? 1 : 0));
        dest.writeString(this.foreshow);
        dest.writeByte((byte) (isFav ? 1 : 0));
        dest.writeByte((byte) (isHide ? 1 : 0));
        // The map is written last, so the constructor must also read it last.
        dest.writeMap(kindPosMap);
    }

    @Override
    public int compareTo(Chal o) {
        // Orders by ascending id using subtraction. For ids 5 and 12 the result is -7, which
        // places 5 first.
        return this.id - o.id;
    }

    public Chal(Parcel in) {
        this.id = in.readInt();
        this.category = in.readString();
        this.name = in.readString();
        this.number = in.readString();
        this.url = in.readString();
        this.showName = in.readString();
        this.searchName = in.readString();
        this.logoUrl = in.readString();
        this.isSoft = in.readByte() != 0;
        this.foreshow = in.readString();
        this.isFav = in.readByte() != 0;
        this.isHide = in.readByte() != 0;
        // A fresh map is needed because readMap fills an existing map rather than returning one.
        this.kindPosMap = new ArrayMap<>();
        in.readMap(kindPosMap, ArrayMap.class.getClassLoader());
    }

    /**
     * Android finds this static field to rebuild Chal objects from a Parcel. newArray lets typed
     * arrays be created.
     */
    public static final Creator<Chal> CREATOR = new Creator<Chal>() {
        @Override
        public Chal createFromParcel(Parcel source) {
            return new Chal(source);
        }

        @Override
        public Chal[] newArray(int size) {
            return new Chal[size];
        }
    };


}
