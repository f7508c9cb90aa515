/*
 * Holds one translation record (an optional row id, the source and translated text, and both
 * language codes) and flattens it into an Android Parcel and back. The Parcel constructor reads
 * the fields in exactly the order that writeToParcel writes them.
 */
package com.alvolor.datas;

import android.os.Parcel;
import android.os.Parcelable;

public class TransTextItem implements Parcelable {
    /**
     * May be null. writeToParcel puts a presence byte before it so that a null survives the round
     * trip.
     */
    public Long rowId;
    public String sourceText;
    public String translatedText;
    public String sourceLang;
    public String targetLang;

    public TransTextItem() {

    }

    public TransTextItem(Parcel parcel) {
        // A zero byte means rowId was null when written, so no long follows and rowId stays null.
        if (parcel.readByte() != 0)
            this.rowId = parcel.readLong ();
        this.sourceText = parcel.readString ();
        this.translatedText = parcel.readString ();
        this.sourceLang = parcel.readString ();
        this.targetLang = parcel.readString ();
    }

    public TransTextItem(Long rowId, String sourceText, String translatedText, String sourceLang, String targetLang) {
        this.rowId = rowId;
        this.sourceText = sourceText;
        this.translatedText = translatedText;
        this.sourceLang = sourceLang;
        this.targetLang = targetLang;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the Parcel constructor. Reordering fields, or adding one on
        // only one side, shifts and corrupts every later read.
        if (this.rowId == null) {
            parcel.writeByte ((byte) 0);
        } else {
            parcel.writeByte ((byte) 1);
            parcel.writeLong (this.rowId);
        }

        parcel.writeString (this.sourceText);
        parcel.writeString (this.translatedText);
        parcel.writeString (this.sourceLang);
        parcel.writeString (this.targetLang);
    }

    /**
     * The platform calls this to rebuild items. newArray only allocates, and its slots start as
     * null.
     */
    public static final Creator<TransTextItem> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new TransTextItem (parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new TransTextItem[size];
        }
    };
}
