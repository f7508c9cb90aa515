package com.prinolix.cfgs;

/**
 * Parameters of a voiceSearch request: the search strings built from a spoken text and the
 * request type (1 downloads the full list, 2 uploads one movie's keywords).
 */
public class VodVoiceCfg {
    private String searchName;
    private String searchNameDirectorActor;
    private int voiceRequestType;

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getSearchNameDirectorActor() {
        return searchNameDirectorActor;
    }

    public void setSearchNameDirectorActor(String searchNameDirectorActor) {
        this.searchNameDirectorActor = searchNameDirectorActor;
    }

    public int getVoiceRequestType() {
        return voiceRequestType;
    }

    public void setVoiceRequestType(int voiceRequestType) {
        this.voiceRequestType = voiceRequestType;
    }

    /** The part of a list's query key that tells voice queries apart. */
    public String makeQueryKey() {
        // Null fields appear as "null", so after reset the key is "0|null|null".
        return voiceRequestType + "|" + searchName + "|" + searchNameDirectorActor;
    }

    public void reset() {
        searchName = null;
        searchNameDirectorActor = null;
        // 0 is neither request type.
        voiceRequestType = 0;
    }
}
