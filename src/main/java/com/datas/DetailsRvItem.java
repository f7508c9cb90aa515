package com.datas;

import android.graphics.Typeface;

/**
 * One choice of a settings list on the details page (speed, decoder, aspect ratio, subtitle,
 * audio track): the shown key, the value it stands for, its status and the font of its text.
 */
public class DetailsRvItem {
    /**
     * key and val never change after construction. Only status and font can be set later.
     */
    private final String key;
    private final String val;
    private int status;
    private Typeface font;

    public DetailsRvItem(String key, String val, int status, Typeface font) {
        this.key = key;
        this.val = val;
        this.status = status;
        this.font = font;
    }

    public String getKey() {
        return key;
    }

    public String getVal() {
        return val;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * font has no getter here; it is only kept.
     */
    public void setFont(Typeface font) {
        this.font = font;
    }
}
