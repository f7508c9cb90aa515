/*
 * Holds one playable address of a video-on-demand item together with its display text, image, list
 * position and playback progress, and lets it cross Android component boundaries as a Parcelable.
 * writeToParcel and the Parcel constructor must stay in step: a presence byte for the nullable id
 * comes first, then the four strings, then the five ints, each read back in the order it was
 * written. Equality rests only on vodId and url, so two entries for the same item and address
 * count as one even when their titles or progress differ.
 */
package com.prinolix.db.datas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class VODPlayUrl implements Parcelable {
    /**
     * Android looks up this static field to rebuild instances; createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<VODPlayUrl> CREATOR = new Creator<VODPlayUrl>() {
        @Override
        public VODPlayUrl createFromParcel(Parcel in) {
            return new VODPlayUrl(in);
        }

        @Override
        public VODPlayUrl[] newArray(int size) {
            return new VODPlayUrl[size];
        }
    };
    /**
     * Boxed so it can be null; the parcel format marks that case with a leading byte of 0 instead
     * of 1.
     */
    private Long id;
    private String url;
    private String subtitle;
    private String title;
    private String imgUrl;
    private int urlIndex;
    private int playProgress;
    private int playTotalProgress;
    private int vodId;
    private int order;
    private boolean playOver;

    public VODPlayUrl() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on only one side would shift every later read and scramble the object. A 0 flag byte
     * means id was null, so no long follows and the next value read is url.
     */
    public VODPlayUrl(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        url = in.readString();
        subtitle = in.readString();
        title = in.readString();
        imgUrl = in.readString();
        urlIndex = in.readInt();
        playProgress = in.readInt();
        playTotalProgress = in.readInt();
        vodId = in.readInt();
        order = in.readInt();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof VODPlayUrl) {
            VODPlayUrl playUrl = (VODPlayUrl) o;
            // True only when vodId matches, this url is non-empty, and it equals the other's url.
            // For example, vodId 7 with url "a" equals another vodId 7 with url "a" whatever their
            // progress, vodId 8 with url "a" does not, and a null or empty url makes the result
            // false even when the object is compared with itself.
            return vodId == playUrl.vodId && !TextUtils.isEmpty(url) && url.equals(playUrl.getUrl());
        }
        return false;
    }

    @Override
    public String toString() {
        return "VODPlayUrl{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", title='" + title + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", urlIndex=" + urlIndex +
                ", playProgress=" + playProgress +
                ", playTotalProgress=" + playTotalProgress +
                ", vodId=" + vodId +
                ", order=" + order +
                ", playOver=" + playOver +
                '}';
    }

    /**
     * Sets every field except playOver, which keeps its default of false.
     */
    public VODPlayUrl(Long id, String url, String subtitle, String title, String imgUrl, int urlIndex, int playProgress, int playTotalProgress, int vodId, int order) {
        this.id = id;
        this.url = url;
        this.subtitle = subtitle;
        this.title = title;
        this.imgUrl = imgUrl;
        this.urlIndex = urlIndex;
        this.playProgress = playProgress;
        this.playTotalProgress = playTotalProgress;
        this.vodId = vodId;
        this.order = order;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    public Long getId() {
        return this.id;
    }
    
    public String getImgUrl() {
        return this.imgUrl;
    }
    
    public int getOrder() {
        return this.order;
    }
    
    public int getPlayProgress() {
        return this.playProgress;
    }
    
    public int getPlayTotalProgress() {
        return this.playTotalProgress;
    }
    
    public String getSubtitle() {
        return this.subtitle;
    }
    
    public String getTitle() {
        return this.title;
    }
    
    public String getUrl() {
        return this.url;
    }
    
    public int getUrlIndex() {
        return this.urlIndex;
    }

    public int getVodId() {
        return this.vodId;
    }

    public boolean isPlayOver() {
        return this.playOver;
    }
    
    public void setId(Long id) {
        this.id = id;
    }
    
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    
    public void setOrder(int order) {
        this.order = order;
    }
    
    public void setPlayOver(boolean playOver) {
        this.playOver = playOver;
    }
    
    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }
    
    public void setPlayTotalProgress(int playTotalProgress) {
        this.playTotalProgress = playTotalProgress;
    }
    
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }
    
    public void setUrlIndex(int urlIndex) {
        this.urlIndex = urlIndex;
    }
    
    public void setVodId(int vodId) {
        this.vodId = vodId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id writes only byte 0; an id of 42 writes byte 1 followed by the long 42, which
        // is the layout the Parcel constructor expects.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(url);
        dest.writeString(subtitle);
        dest.writeString(title);
        dest.writeString(imgUrl);
        dest.writeInt(urlIndex);
        dest.writeInt(playProgress);
        dest.writeInt(playTotalProgress);
        dest.writeInt(vodId);
        dest.writeInt(order);
    }
}
