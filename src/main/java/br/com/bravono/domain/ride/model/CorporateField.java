/*
 * The passenger's mutable, Parcelable answer to one corporate field. Setters fill it, and Gson
 * writes it under param_id, opt_txt and opt_id. It has no getters, so its values leave only
 * through Gson serialization or a Parcel. Fields left unset stay null, and Gson's default settings
 * leave null fields out of the JSON.
 */
package br.com.bravono.domain.ride.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The passenger's answer to one corporate field: free text goes in opt_txt, a chosen option in
 * opt_id.
 */
public class CorporateField implements Parcelable {

    @SerializedName("param_id")
    private String mId;

    @SerializedName("opt_txt")
    private String mValue;

    @SerializedName("opt_id")
    private String mOptionId;

    /**
     * Starts with all three fields null; the caller then sets the id plus either the text or the
     * option id.
     */
    public CorporateField() {
    }

    /**
     * Reads the id, the text and the option id in the same order writeToParcel writes them. Each
     * may be null, because Parcel string reads and writes keep null.
     */
    protected CorporateField(Parcel in) {
        mId = in.readString();
        mValue = in.readString();
        mOptionId = in.readString();
    }

    public void setId(String id) {
        mId = id;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public void setOptionId(String optionId) {
        mOptionId = optionId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mValue);
        dest.writeString(mOptionId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CorporateField> CREATOR = new Creator<CorporateField>() {
        @Override
        public CorporateField createFromParcel(Parcel in) {
            return new CorporateField(in);
        }

        @Override
        public CorporateField[] newArray(int size) {
            return new CorporateField[size];
        }
    };
}
