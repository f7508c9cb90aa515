/*
 * Holds one VOD_SUB row as a mutable bean. The full constructor sets every column at once. The
 * empty constructor leaves id null, the int columns 0 and the strings null. Each field has a plain
 * getter and setter.
 */
package com.prinolix.db.datas;

/**
 * One subtitle file of a movie episode (table VOD_SUB): associatedNo is the episode order it
 * belongs to, lang its language, url where it is fetched from.
 */
public class VodSub {
    /**
     * Boxed, so it can stay null, unlike the int fields, which default to 0.
     */
    private Long id;
    private int associatedNo;
    private int sort;
    private int vodId;
    private String name;
    private String lang;
    private String url;

    public VodSub(Long id, int associatedNo, int sort, int vodId, String name, String lang, String url) {
        this.id = id;
        this.associatedNo = associatedNo;
        this.sort = sort;
        this.vodId = vodId;
        this.name = name;
        this.lang = lang;
        this.url = url;
    }

    public VodSub() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public int getAssociatedNo() { return associatedNo; }
    public void setAssociatedNo(int associatedNo) { this.associatedNo = associatedNo; }
    public int getSort() { return sort; }
    public void setSort(int sort) { this.sort = sort; }
    public int getVodId() { return vodId; }
    public void setVodId(int vodId) { this.vodId = vodId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLang() { return lang; }
    public void setLang(String lang) { this.lang = lang; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    @Override
    public String toString() {
        // Leaves out sort and name, so two rows that differ only in those print the same text.
        return "VodSub{id=" + id + ", associatedNo=" + associatedNo + ", vodId=" + vodId
                + ", lang='" + lang + "', url='" + url + "'}";
    }
}
