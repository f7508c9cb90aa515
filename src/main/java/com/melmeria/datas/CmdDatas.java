/*
 * Carries a command as an integer type plus an array of text strings across Android component or
 * process boundaries, flattening it into a Parcel and rebuilding it through CREATOR.
 */
package com.melmeria.datas;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class CmdDatas implements Parcelable {
    public int cmdType;
    public String[] cmdTexts;

    public CmdDatas() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, the int first and then the
     * string array; changing one order without the other corrupts rebuilt objects.
     */
    public CmdDatas(Parcel in) {
        cmdType = in.readInt();
        cmdTexts = in.createStringArray();
    }

    @Override
    public String toString() {
        return "CmdDatas{" +
                "cmdType=" + cmdType +
                ", cmdTexts=" + Arrays.toString(cmdTexts) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cmdType);
        // A null cmdTexts is written as a null array and read back as null by createStringArray.
        dest.writeStringArray(cmdTexts);
    }

    public static final Creator<CmdDatas> CREATOR = new Creator<CmdDatas>() {
        @Override
        public CmdDatas createFromParcel(Parcel in) {
            return new CmdDatas(in);
        }

        @Override
        public CmdDatas[] newArray(int size) {
            return new CmdDatas[size];
        }
    };
}
