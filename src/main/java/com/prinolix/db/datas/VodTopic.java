/*
 * Holds one VOD_TOPIC row as a mutable bean with a nullable Long id and nine String columns. The
 * full constructor sets all ten fields in declaration order, and the empty one leaves each of them
 * null. Every field has a plain getter and setter, and no setter checks its value, so nothing here
 * enforces that topicId or name is present.
 */
package com.prinolix.db.datas;

/**
 * A topic (a named group of movies) from the videoTopic API (table VOD_TOPIC). topicId and name
 * must be set before the row is stored.
 */
public class VodTopic {
    /**
     * The only non-String field; it stays null until a caller assigns it.
     */
    private Long id;
    private String topicId;
    private String name;
    private String topicReMarks;
    private String topicType;
    private String topicRelVod;
    private String topicEn;
    private String topicSub;
    private String topicPic;
    private String topicPicThumb;

    /**
     * Parameters follow field order. Nine of them are Strings, so swapping two still compiles, and
     * callers must keep the order themselves.
     */
    public VodTopic(Long id, String topicId, String name, String topicReMarks, String topicType,
                    String topicRelVod, String topicEn, String topicSub, String topicPic,
                    String topicPicThumb) {
        this.id = id;
        this.topicId = topicId;
        this.name = name;
        this.topicReMarks = topicReMarks;
        this.topicType = topicType;
        this.topicRelVod = topicRelVod;
        this.topicEn = topicEn;
        this.topicSub = topicSub;
        this.topicPic = topicPic;
        this.topicPicThumb = topicPicThumb;
    }

    /**
     * Leaves every field null, including topicId and name.
     */
    public VodTopic() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getTopicId() { return topicId; }
    public void setTopicId(String topicId) { this.topicId = topicId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTopicReMarks() { return topicReMarks; }
    public void setTopicReMarks(String topicReMarks) { this.topicReMarks = topicReMarks; }
    public String getTopicType() { return topicType; }
    public void setTopicType(String topicType) { this.topicType = topicType; }
    public String getTopicRelVod() { return topicRelVod; }
    public void setTopicRelVod(String topicRelVod) { this.topicRelVod = topicRelVod; }
    public String getTopicEn() { return topicEn; }
    public void setTopicEn(String topicEn) { this.topicEn = topicEn; }
    public String getTopicSub() { return topicSub; }
    public void setTopicSub(String topicSub) { this.topicSub = topicSub; }
    public String getTopicPic() { return topicPic; }
    public void setTopicPic(String topicPic) { this.topicPic = topicPic; }
    public String getTopicPicThumb() { return topicPicThumb; }
    public void setTopicPicThumb(String topicPicThumb) { this.topicPicThumb = topicPicThumb; }
}
