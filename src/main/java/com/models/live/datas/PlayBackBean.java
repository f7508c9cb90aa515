package com.models.live.datas;

import java.util.List;

/**
 * The catch-up list as the server sends it: {"data":[{id,category,channelid,type,name,url}]}.
 */
public class PlayBackBean {
    /**
     * Filled from the "data" array; there is no setter.
     */
    private List<PlayBackData> data;

    public List<PlayBackData> getData() {
        return data;
    }
}
