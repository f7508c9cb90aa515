/*
 * Holds one movie's fields with plain getters and setters that make no checks, plus two flags
 * derived from them. Nothing is filled in here: every field stays at its default (null, or 0 for
 * the ints) until a setter is called, and the two flags read the subtitle list and the stored
 * play-URL count.
 */
package com.prinolix.db.datas;

import java.util.ArrayList;
import java.util.List;

/**
 * The details of one movie as getVideoDetails returns them, with its play URLs (episodes), the
 * languages of its subtitles and the page labels of its episode list.
 */
public class VODDetail {
    /**
     * The movie id is an int, while the type id is kept as a string.
     */
    private int vodId;
    private String typeId;
    private String title;
    private String titleEx;
    private String content;
    private String imgUrl;
    private String bgImgUrl;
    private String hfImg;
    private String director;
    private String actor;
    private String year;
    private String vClass;
    private String vVserion;
    private String duration;
    private String score;
    private String area;
    private String language;
    private String vDesc;
    private String vState;
    private int videoNum;
    private int videoTotal;
    /**
     * isHaveSub treats both a null list and an empty list as having no subtitles.
     */
    private List<String> subLangs;
    /**
     * Kept apart from playUrls: isMultiPlayUrls reads this count and never the list, so the two
     * must be set consistently; for example, playUrlNum 1 with three entries in playUrls still
     * reports a single play URL.
     */
    private int playUrlNum;
    /**
     * May stay null if no setter is called; callers of getPlayUrls receive the stored list itself.
     */
    private ArrayList<VODPlayUrl> playUrls;
    private ArrayList<String> pageTitles;

    public int getVodId() { return vodId; }
    public void setVodId(int vodId) { this.vodId = vodId; }
    public String getTypeId() { return typeId; }
    public void setTypeId(String typeId) { this.typeId = typeId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTitleEx() { return titleEx; }
    public void setTitleEx(String titleEx) { this.titleEx = titleEx; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getBgImgUrl() { return bgImgUrl; }
    public void setBgImgUrl(String bgImgUrl) { this.bgImgUrl = bgImgUrl; }
    public String getHfImg() { return hfImg; }
    public void setHfImg(String hfImg) { this.hfImg = hfImg; }
    public String getDirector() { return director; }
    public void setDirector(String director) { this.director = director; }
    public String getActor() { return actor; }
    public void setActor(String actor) { this.actor = actor; }
    public String getYear() { return year; }
    public void setYear(String year) { this.year = year; }
    public String getvClass() { return vClass; }
    public void setvClass(String vClass) { this.vClass = vClass; }
    public String getvVserion() { return vVserion; }
    public void setvVserion(String vVserion) { this.vVserion = vVserion; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getScore() { return score; }
    public void setScore(String score) { this.score = score; }
    public String getArea() { return area; }
    public void setArea(String area) { this.area = area; }
    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
    public String getvDesc() { return vDesc; }
    public void setvDesc(String vDesc) { this.vDesc = vDesc; }
    public String getvState() { return vState; }
    public void setvState(String vState) { this.vState = vState; }
    public int getVideoNum() { return videoNum; }
    public void setVideoNum(int videoNum) { this.videoNum = videoNum; }
    public int getVideoTotal() { return videoTotal; }
    public void setVideoTotal(int videoTotal) { this.videoTotal = videoTotal; }
    public List<String> getSubLangs() { return subLangs; }
    public void setSubLangs(List<String> subLangs) { this.subLangs = subLangs; }
    public int getPlayUrlNum() { return playUrlNum; }
    public void setPlayUrlNum(int playUrlNum) { this.playUrlNum = playUrlNum; }
    public ArrayList<VODPlayUrl> getPlayUrls() { return playUrls; }
    public void setPlayUrls(ArrayList<VODPlayUrl> playUrls) { this.playUrls = playUrls; }
    public ArrayList<String> getPageTitles() { return pageTitles; }
    public void setPageTitles(ArrayList<String> pageTitles) { this.pageTitles = pageTitles; }

    public boolean isHaveSub() {
        // For example, a list holding one language gives true, while null or an empty list gives
        // false.
        return subLangs != null && !subLangs.isEmpty();
    }

    public boolean isMultiPlayUrls() {
        // True only for a count of 2 or more; 0, 1 and negative counts all give false.
        return playUrlNum > 1;
    }
}
