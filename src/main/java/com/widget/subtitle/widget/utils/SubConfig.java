/*
 * Holds subtitle display settings as strings and passes them between components as a Parcelable.
 * applyDefaults replaces unusable values: it checks margin and gravity by parsing them. It checks
 * the other fields against string arrays from resources through pickOption, which keeps a listed
 * value or falls back to an entry chosen by index. The Parcel constructor reads the seven fields
 * in exactly the order writeToParcel writes them.
 */
package com.widget.subtitle.widget.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.timi.tv.s703.cr.R;

public class SubConfig implements Parcelable {

    public String margin;
    public String gravity;
    public String widthType; // 宽度
    public String backgroundColor;
    public String backgroundTransparency; // 背景透明度
    public String fontColor;
    public String fontSize;

    public SubConfig() {}

    /**
     * Field order must match writeToParcel; reading out of order would shift values into the wrong
     * fields.
     */
    public SubConfig(Parcel in) {
        margin = in.readString();
        gravity = in.readString();
        widthType = in.readString();
        backgroundColor = in.readString();
        backgroundTransparency = in.readString();
        fontColor = in.readString();
        fontSize = in.readString();
    }

    public final static Creator<SubConfig> CREATOR = new Creator<SubConfig>() {
        @Override
        public SubConfig createFromParcel(Parcel in) {
            return new SubConfig(in);
        }

        @Override
        public SubConfig[] newArray(int size) {
            return new SubConfig[size];
        }
    };

    /**
     * Needs a Context whose resources define the four arrays; background colour and font colour
     * are checked against the same array.
     */
    public final void applyDefaults(Context context) {
        try {
            // Only whether the parse succeeds matters; a null or non-numeric margin throws and
            // becomes "0".
            Integer.parseInt(margin);
        } catch (Exception e) {
            this.margin = "0";
        }

        try {
            if (TextUtils.isEmpty((this.gravity))) {
                this.gravity = "false";
            } else {
                // parseBoolean does not throw, so any non-empty gravity is kept unchanged.
                Boolean.parseBoolean(this.gravity);
            }
        } catch (Exception e) {
            this.gravity = "false";
        }

        Resources res = context.getResources();

        this.widthType = pickOption(this.widthType,
                res.getStringArray(R.array.sub_adjustment_width_val_arr), 0);

        String[] colors = res.getStringArray(R.array.sub_background_color_val_arr);

        // An index of -1 picks the last colour in the array as the background default, while font
        // colour below defaults to the first.
        this.backgroundColor = pickOption(this.backgroundColor, colors, -1);

        this.backgroundTransparency = pickOption(this.backgroundTransparency,
                res.getStringArray(R.array.sub_background_transparency_val_arr), 3);

        this.fontColor = pickOption(this.fontColor, colors, 0);

        this.fontSize = pickOption(this.fontSize,
                res.getStringArray(R.array.sub_font_size_val_arr), 2);
    }

    /**
     * Returns value only on an exact, case-sensitive match; otherwise it returns
     * options[fallbackIndex], where a negative index means the last entry. For example, value "x"
     * with options {"a","b","c"} and index -1 gives "c"; an empty value skips the search.
     */
    public static String pickOption(String value, String[] options, int fallbackIndex) {
        if (!TextUtils.isEmpty(value)) {
            for (String option : options) {
                if (value.equals(option)) {
                    return value;
                }
            }
        }
        int index = fallbackIndex < 0 ? options.length - 1 : fallbackIndex;
        return options[index];
    }

    @Override
    public final String toString() {
        return "SubConfig{" +
                "margin='" + margin + '\'' +
                ", gravity='" + gravity + '\'' +
                ", widthType='" + widthType + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", backgroundTransparency='" + backgroundTransparency + '\'' +
                ", fontColor='" + fontColor + '\'' +
                ", fontSize='" + fontSize + '\'' +
                '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads.
        dest.writeString(margin);
        dest.writeString(gravity);
        dest.writeString(widthType);
        dest.writeString(backgroundColor);
        dest.writeString(backgroundTransparency);
        dest.writeString(fontColor);
        dest.writeString(fontSize);
    }
}
