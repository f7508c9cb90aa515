package com.models.live.datas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A live channel category: name is its key (the category text, or one of the fixed all /
 * favourite / history / decoder keys), showName what the list shows. Kinds are equal by name, so
 * a probe holding only a name finds a kind in a list.
 */
public class Kind implements Parcelable {
    private String name;
    private String showName;

    public Kind() {
    }

    protected Kind(Parcel in) {
        // Read in the order writeToParcel writes them: name, then showName.
        name = in.readString();
        showName = in.readString();
    }

    public static final Creator<Kind> CREATOR = new Creator<Kind>() {
        @Override
        public Kind createFromParcel(Parcel in) {
            return new Kind(in);
        }

        @Override
        public Kind[] newArray(int size) {
            return new Kind[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Kind)) return false;
        // Only name counts; showName is ignored, and two null names are equal.
        return TextUtils.equals(name, ((Kind) o).name);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: the same name gives the same hash, and a null name gives 0.
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match Kind(Parcel).
        dest.writeString(name);
        dest.writeString(showName);
    }

    @Override
    public String toString() {
        return "Kind{name='" + name + "', showName='" + showName + "'}";
    }
}
