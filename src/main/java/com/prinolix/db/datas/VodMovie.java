/*
 * Holds one video-on-demand entry: its identity (vodId plus queryKey), its playback state and a
 * set of descriptive strings, and carries it between Android components as a Parcel. The Parcel
 * constructor and writeToParcel must keep exactly the same field order, because a Parcel carries
 * no field names. Several helpers split or search delimited strings on demand: vVersion is split
 * on "/" and searched for markers, and lang and vClass are split on ",". desc is split into descs
 * only through setDesc. Equality and hashing both rest on vodId and queryKey, so changing either
 * one changes how the object behaves inside sets and maps.
 */
package com.prinolix.db.datas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class VodMovie implements Parcelable {
    private int vodId;
    private int playPos;
    private int videoNum;
    private int videoTotal;
    private int playProgress;//播放进度
    /**
     * Boxed so that null can mean no id; writeToParcel sends a presence byte ahead of it for that
     * reason.
     */
    private Long id;
    private String queryKey;//与 vodId 一起用于 equals/hashCode 判重

    private String typeId;
    private String title;
    private String srcTitle;
    private String img;
    private String pckName;
    private String year;
    private String content;
    private String director;
    private String actor;
    private String desc;
    private String exDesc;
    private String code;
    private String bgImg;
    private String hfImg;
    private String score;
    private String vClass;
    private String lang;
    private String area;
    private String vVersion;
    /**
     * Stays free of empty strings and duplicates only while filled through addReMark; setReMarks
     * and the constructor store the given list as is.
     */
    private ArrayList<String> reMarks;
    private long insertTs;
    private String[] descs;//由 desc 按 "/" 拆分而来

    /**
     * Copies every argument straight into its field without checks; desc is assigned directly, so
     * descs stays null here until setDesc runs.
     */
    public VodMovie(Long id, int vodId, int playPos, int videoNum,
                    int videoTotal, int playProgress, String queryKey, String typeId,
                    String title, String srcTitle, String img, String pckName,
                    String year, String content, String director, String actor,
                    String desc, String exDesc, String code, String bgImg,
                    String hfImg, String score, String vClass, String lang,
                    String area, String vVersion, ArrayList<String> reMarks,
                    long insertTs) {
        this.id = id;
        this.vodId = vodId;
        this.playPos = playPos;
        this.videoNum = videoNum;
        this.videoTotal = videoTotal;
        this.playProgress = playProgress;
        this.queryKey = queryKey;
        this.typeId = typeId;
        this.title = title;
        this.srcTitle = srcTitle;
        this.img = img;
        this.pckName = pckName;
        this.year = year;
        this.content = content;
        this.director = director;
        this.actor = actor;
        this.desc = desc;
        this.exDesc = exDesc;
        this.code = code;
        this.bgImg = bgImg;
        this.hfImg = hfImg;
        this.score = score;
        this.vClass = vClass;
        this.lang = lang;
        this.area = area;
        this.vVersion = vVersion;
        this.reMarks = reMarks;
        this.insertTs = insertTs;
    }

    public VodMovie() {
    }

    /**
     * Rebuilds an object from a Parcel written by writeToParcel; each read must match the write at
     * the same position, so a new field has to be added at the same spot in both.
     */
    public VodMovie(Parcel in) {
        // A zero marker byte means id was null when written; any other value means a long follows.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        vodId = in.readInt();
        playPos = in.readInt();
        videoNum = in.readInt();
        videoTotal = in.readInt();
        playProgress = in.readInt();
        queryKey = in.readString();
        typeId = in.readString();
        title = in.readString();
        srcTitle = in.readString();
        img = in.readString();
        pckName = in.readString();
        year = in.readString();
        content = in.readString();
        director = in.readString();
        actor = in.readString();
        desc = in.readString();
        exDesc = in.readString();
        code = in.readString();
        bgImg = in.readString();
        hfImg = in.readString();
        score = in.readString();
        vClass = in.readString();
        lang = in.readString();
        area = in.readString();
        vVersion = in.readString();
        // createStringArrayList pairs with writeStringList, and createStringArray with
        // writeStringArray; a null list or array written there comes back as null.
        reMarks = in.createStringArrayList();
        insertTs = in.readLong();
        // descs travels separately from desc, so the copy keeps whatever split was last stored.
        descs = in.createStringArray();
    }

    /**
     * Required by the Parcelable contract; Android calls createFromParcel to rebuild a VodMovie
     * and newArray to size arrays of them.
     */
    public static final Creator<VodMovie> CREATOR = new Creator<VodMovie>() {
        @Override
        public VodMovie createFromParcel(Parcel in) {
            return new VodMovie(in);
        }

        @Override
        public VodMovie[] newArray(int size) {
            return new VodMovie[size];
        }
    };

    /**
     * Appends a remark only when it is non-empty and not already present, and creates the list on
     * first use; e.g. adding "a", "a", "" leaves just ["a"].
     */
    public void addReMark(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }

        if (reMarks == null) {
            reMarks = new ArrayList<>();
        }

        if (!reMarks.contains(s)) {
            reMarks.add(s);
        }
    }

    /**
     * Zero tells Android the Parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 根据 vodId 和 queryKey 组合起来判别
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof VodMovie) {
            VodMovie temp = (VodMovie) obj;
            if (vodId == temp.vodId) {
                // Only this object's queryKey is tested for emptiness: with a null or empty
                // queryKey the result is false even when vodId matches, and a null temp.queryKey
                // never matches.
                if (!TextUtils.isEmpty(queryKey) && queryKey.equals(temp.queryKey)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Splits vVersion on "/", so "A/B" gives ["A", "B"]; returns null, not an empty array, when
     * vVersion is null or empty.
     */
    public String[] getVVersions() {
        String[] arr = null;
        if (!TextUtils.isEmpty(vVersion)) {
            arr = vVersion.split("/");
        }
        return arr;
    }

    /**
     * Maps vVersion to a label by substring: "1080" is tested first, so "4K/1080" yields 蓝光 rather
     * than 4K; no match, null or empty gives "-1".
     */
    public String resolution() {
        String r = "-1";
        if (TextUtils.isEmpty(vVersion)) return r;
        if (vVersion.contains("1080")) {
            r = "蓝光";
        } else if (vVersion.contains("4K")) {
            r = "4K";
        }
        return r;
    }

    /**
     * Also refreshes descs by splitting on "/"; when desc is null or empty, descs keeps its
     * previous value.
     */
    public void setDesc(String desc) {
        this.desc = desc;
        if (!TextUtils.isEmpty(desc)) {
            this.descs = desc.split("/");
        }
    }

    /**
     * Splits on commas, so "a,b" gives ["a", "b"], and null or empty lang gives null; splitVClass
     * does the same on vClass.
     */
    public String[] splitLang() {
        return TextUtils.isEmpty(lang) ? null : lang.split(",");
    }

    public String[] splitVClass() {
        return TextUtils.isEmpty(vClass) ? null : vClass.split(",");
    }

    @Override
    public String toString() {
        return "VodMovie{" +
                "id=" + id +
                ", vodId=" + vodId +
                ", playPos=" + playPos +
                ", videoNum=" + videoNum +
                ", videoTotal=" + videoTotal +
                ", playProgress=" + playProgress +
                ", queryKey='" + queryKey + '\'' +
                ", typeId='" + typeId + '\'' +
                ", title='" + title + '\'' +
                ", srcTitle='" + srcTitle + '\'' +
                ", img='" + img + '\'' +
                ", pckName='" + pckName + '\'' +
                ", year='" + year + '\'' +
                ", content='" + content + '\'' +
                ", director='" + director + '\'' +
                ", actor='" + actor + '\'' +
                ", desc='" + desc + '\'' +
                ", exDesc='" + exDesc + '\'' +
                ", code='" + code + '\'' +
                ", bgImg='" + bgImg + '\'' +
                ", hfImg='" + hfImg + '\'' +
                ", score='" + score + '\'' +
                ", vClass='" + vClass + '\'' +
                ", lang='" + lang + '\'' +
                ", area='" + area + '\'' +
                ", vVersion='" + vVersion + '\'' +
                ", reMarks=" + reMarks +
                ", insertTs=" + insertTs +
                ", descs=" + Arrays.toString(descs) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence byte lets a null id survive; passing a null Long to writeLong would unbox
        // it and throw.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(vodId);
        dest.writeInt(playPos);
        dest.writeInt(videoNum);
        dest.writeInt(videoTotal);
        dest.writeInt(playProgress);
        dest.writeString(queryKey);
        dest.writeString(typeId);
        dest.writeString(title);
        dest.writeString(srcTitle);
        dest.writeString(img);
        dest.writeString(pckName);
        dest.writeString(year);
        dest.writeString(content);
        dest.writeString(director);
        dest.writeString(actor);
        dest.writeString(desc);
        dest.writeString(exDesc);
        dest.writeString(code);
        dest.writeString(bgImg);
        dest.writeString(hfImg);
        dest.writeString(score);
        dest.writeString(vClass);
        dest.writeString(lang);
        dest.writeString(area);
        dest.writeString(vVersion);
        dest.writeStringList(reMarks);
        dest.writeLong(insertTs);
        dest.writeStringArray(descs);
    }

    public String getActor() {
        return this.actor;
    }

    public String getArea() {
        return this.area;
    }

    public String getBgImg() {
        return this.bgImg;
    }

    public String getCode() {
        return this.code;
    }

    public String getContent() {
        return this.content;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getDirector() {
        return this.director;
    }

    public String getExDesc() {
        return this.exDesc;
    }

    public String getHfImg() {
        return this.hfImg;
    }

    public Long getId() {
        return this.id;
    }

    public String getImg() {
        return this.img;
    }

    public long getInsertTs() {
        return this.insertTs;
    }

    public String getLang() {
        return this.lang;
    }

    public String getPckName() {
        return this.pckName;
    }

    public int getPlayPos() {
        return this.playPos;
    }

    public int getPlayProgress() {
        return this.playProgress;
    }

    public String getQueryKey() {
        return this.queryKey;
    }

    public ArrayList<String> getReMarks() {
        return this.reMarks;
    }

    public String getScore() {
        return this.score;
    }

    public String getSrcTitle() {
        return this.srcTitle;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTypeId() {
        return this.typeId;
    }

    public String getVClass() {
        return this.vClass;
    }

    public String getVVersion() {
        return this.vVersion;
    }

    public int getVideoNum() {
        return this.videoNum;
    }

    public int getVideoTotal() {
        return this.videoTotal;
    }

    public int getVodId() {
        return this.vodId;
    }

    public String getYear() {
        return this.year;
    }

    /**
     * Hashes the same two fields that equals compares, so equal objects share a hash code as
     * HashMap and HashSet require.
     */
    @Override
    public int hashCode() {
        return Objects.hash(vodId, queryKey);
    }

    /**
     * This check and the two below are plain substring tests on vVersion (音轨, 杜比, 字幕), false when
     * vVersion is null or empty.
     */
    public boolean haveAudio(){
        return !TextUtils.isEmpty(vVersion)&&vVersion.contains("音轨");
    }

    public boolean haveDolby() {
        return !TextUtils.isEmpty(vVersion) && vVersion.contains("杜比");
    }

    public boolean haveSubtitle() {
        return !TextUtils.isEmpty(vVersion) && vVersion.contains("字幕");
    }

    /**
     * Searches the whole vClass string for 短剧 without splitting the comma list.
     */
    public boolean isShortFormDrama() {
        return !TextUtils.isEmpty(vClass) && vClass.contains("短剧");
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setExDesc(String exDesc) {
        this.exDesc = exDesc;
    }

    public void setHfImg(String hfImg) {
        this.hfImg = hfImg;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setInsertTs(long insertTs) {
        this.insertTs = insertTs;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setPckName(String pckName) {
        this.pckName = pckName;
    }

    public void setPlayPos(int playPos) {
        this.playPos = playPos;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    /**
     * queryKey feeds equals and hashCode; changing it while the object sits in a HashSet or
     * HashMap leaves it filed under its old hash.
     */
    public void setQueryKey(String queryKey) {
        this.queryKey = queryKey;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show here, and addReMark adds
     * to it.
     */
    public void setReMarks(ArrayList<String> reMarks) {
        this.reMarks = reMarks;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSrcTitle(String srcTitle) {
        this.srcTitle = srcTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setVClass(String vClass) {
        this.vClass = vClass;
    }

    /**
     * getVVersions, resolution and the have* checks all read vVersion afresh on each call.
     */
    public void setVVersion(String vVersion) {
        this.vVersion = vVersion;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public void setVideoTotal(int videoTotal) {
        this.videoTotal = videoTotal;
    }

    /**
     * vodId is the other half of equality, so the hashing caveat on setQueryKey applies here too.
     */
    public void setVodId(int vodId) {
        this.vodId = vodId;
    }

    public void setYear(String year) {
        this.year = year;
    }


}
