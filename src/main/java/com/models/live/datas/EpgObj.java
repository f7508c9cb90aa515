/*
 * Describes one programme-guide entry: start and end timestamps, an entry id, a title, and the
 * display strings for the start and end times. The timestamps are boxed Longs, so a missing time
 * stays null, and isDataOk checks for that before an entry is treated as usable.
 */
package com.models.live.datas;

import android.text.TextUtils;

import java.util.Objects;

public class EpgObj {
    private Long playTimestamp;
    private Long endTimestamp;
    private String foreId;
    private String title;
    private String showPlayTime;
    private String showEndTime;

    /**
     * Any of the fields, including both timestamps, may be passed as null.
     */
    public EpgObj(Long playTimestamp, Long endTimestamp, String foreId, String title, String showPlayTime, String showEndTime) {
        this.playTimestamp = playTimestamp;
        this.endTimestamp = endTimestamp;
        this.foreId = foreId;
        this.title = title;
        this.showPlayTime = showPlayTime;
        this.showEndTime = showEndTime;
    }

    public EpgObj() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EpgObj epgObj = (EpgObj) o;
        // Entries match when both timestamps, foreId and title match. The two display strings are
        // not compared.
        return Objects.equals(playTimestamp, epgObj.playTimestamp) &&
                Objects.equals(endTimestamp, epgObj.endTimestamp) &&
                Objects.equals(foreId, epgObj.foreId) &&
                Objects.equals(title, epgObj.title);
    }

    @Override
    public int hashCode() {
        // Uses Objects.hash, which accepts null fields.
        return Objects.hash(playTimestamp, endTimestamp, foreId, title, showPlayTime, showEndTime);
    }

    @Override
    public String toString() {
        return "EpgObj{" +
                "playTimestamp=" + playTimestamp +
                ", endTimestamp=" + endTimestamp +
                ", foreId='" + foreId + '\'' +
                ", title='" + title + '\'' +
                ", showPlayTime='" + showPlayTime + '\'' +
                ", showEndTime='" + showEndTime + '\'' +
                '}';
    }

    public Long getPlayTimestamp() {
        return playTimestamp;
    }

    public void setPlayTimestamp(Long timestamp) {
        this.playTimestamp = timestamp;
    }

    public Long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(Long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public String getForeId() {
        return foreId;
    }

    public void setForeId(String foreId) {
        this.foreId = foreId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShowPlayTime() {
        return showPlayTime;
    }

    public void setShowPlayTime(String showPlayTime) {
        this.showPlayTime = showPlayTime;
    }

    public String getShowEndTime() {
        return showEndTime;
    }

    public void setShowEndTime(String showEndTime) {
        this.showEndTime = showEndTime;
    }

    public boolean isDataOk(){
        // An entry with title "News", start 1000 and end 2000 passes. The same entry with a null
        // end, or with an empty title, fails. foreId and the display strings are not checked.
        return !TextUtils.isEmpty(title) && playTimestamp != null && endTimestamp != null;
    }
}
