/*
 * Holds one playback record (id, category, channel id, type, name and url) and makes it
 * Parcelable. id is a nullable Long, so the parcel carries a presence byte before it, and the
 * Parcel constructor reads everything back in the same order. The class has no equals or hashCode,
 * so two records compare by reference.
 */
package com.models.live.datas;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayBackData implements Parcelable {

    private Long id;
    /*频道所属控件分类名称*/
    private String category;
    private String channelid;
    private String type;
    private String name;
    private String url;

    @Override
    public String toString() {
        return "PlayBackData{" +
                "id=" + id +
                ", category='" + category + '\'' +
                ", channelid='" + channelid + '\'' +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence byte lets a null id survive the round trip. A null id writes only 0; an id
        // of 42 writes 1 and then the long 42.
        if (id == null){
            dest.writeByte((byte) 0);
        }else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        dest.writeString(this.category);
        dest.writeString(this.channelid);
        dest.writeString(this.type);
        dest.writeString(this.name);
        dest.writeString(this.url);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public PlayBackData(Long id, String category, String channelid, String type, String name, String url) {
        this.id = id;
        this.category = category;
        this.channelid = channelid;
        this.type = type;
        this.name = name;
        this.url = url;
    }

    public PlayBackData() {
    }

    public PlayBackData(Parcel in) {
        // The presence byte is read first, mirroring writeToParcel. When it is 0, no long follows.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        // The strings come back in the order they were written: category, channelid, type, name,
        // url.
        this.category = in.readString();
        this.channelid = in.readString();
        this.type = in.readString();
        this.name = in.readString();
        this.url = in.readString();
    }

    /**
     * Android finds this static field to rebuild records from a Parcel.
     */
    public static final Creator<PlayBackData> CREATOR = new Creator<PlayBackData>() {
        @Override
        public PlayBackData createFromParcel(Parcel in) {
            return new PlayBackData(in);
        }

        @Override
        public PlayBackData[] newArray(int size) {
            return new PlayBackData[size];
        }
    };
}
