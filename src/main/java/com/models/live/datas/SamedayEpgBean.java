/*
 * Groups the programme-guide entries for one day label, with itemType and desc kept alongside.
 * Only sameDay, itemType and desc are written to a Parcel. A bean rebuilt from a Parcel therefore
 * starts with no list, and getEpgList gives it an empty one.
 */
package com.models.live.datas;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import x1.MultiItemEntity;

/**
 * Groups the programme-guide entries for one day. getItemType comes from MultiItemEntity.
 */
public class SamedayEpgBean implements Parcelable, MultiItemEntity {
    private String sameDay;
    /**
     * Stays 0 unless setItemType changes it. getItemType returns this value.
     */
    private int itemType = 0;
    private String desc;
    private List<EpgObj> epgList;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SamedayEpgBean samedayEpgBean = (SamedayEpgBean) o;
        // Equality compares only sameDay; two null days are equal. hashCode uses the same field.
        return sameDay == null ? samedayEpgBean.sameDay == null : sameDay.equals(samedayEpgBean.sameDay);
    }

    @Override
    public int hashCode() {
        return sameDay == null ? 0 : sameDay.hashCode();
    }

    public SamedayEpgBean(Parcel in) {
        this.sameDay = in.readString();
        this.itemType = in.readInt();
        this.desc = in.readString();
    }

    @Override
    public String toString() {
        return "SamedayEpgBean{" +
                "sameDay='" + sameDay + '\'' +
                ", itemType=" + itemType +
                ", desc='" + desc + '\'' +
                '}';
    }

    public String getSameDay() {
        return sameDay;
    }

    public void setSameDay(String sameDay) {
        this.sameDay = sameDay;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<EpgObj> getEpgList() {
        // The list is created on first access, so callers never receive null. Changes to the
        // returned list change this bean.
        if (epgList == null){
            epgList = new ArrayList<>();
        }
        return epgList;
    }

    public void setEpgList(List<EpgObj> epgList) {
        this.epgList = epgList;
    }

    /**
     * This single-entry overload appends to the list instead of replacing it, creating the list
     * first if needed. The List overload replaces the list and may set it to null; getEpgList then
     * substitutes a new empty list.
     */
    public void setEpgList(EpgObj epgObj) {
        if (epgList == null){
            epgList = new ArrayList<>();
        }
        this.epgList.add(epgObj);
    }

    public SamedayEpgBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these three fields are written, in this order, which is the order the Parcel
        // constructor reads them.
        dest.writeString(this.sameDay);
        dest.writeInt(this.itemType);
        dest.writeString(this.desc);
    }

    /**
     * Android finds this static field to rebuild beans from a Parcel.
     */
    public static final Creator<SamedayEpgBean> CREATOR = new Creator<SamedayEpgBean>() {
        @Override
        public SamedayEpgBean createFromParcel(Parcel source) {
            return new SamedayEpgBean(source);
        }

        @Override
        public SamedayEpgBean[] newArray(int size) {
            return new SamedayEpgBean[size];
        }
    };
}
