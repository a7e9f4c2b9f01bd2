/*
 * A Parcelable pair of strings that Gson fills from the keys value and description. The parcel
 * constructor reads the two strings in the same order writeToParcel writes them. Android rebuilds
 * single instances and arrays of them through CREATOR.
 */
package br.com.bravono.domain.ride.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A reason the passenger can give for cancelling: the value sent to the server and the text shown.
 */
public class CancellationReason implements Parcelable {

    @SerializedName("value")
    private String mValue;

    @SerializedName("description")
    private String mDescription;

    public CancellationReason(String value, String description) {
        mValue = value;
        mDescription = description;
    }

    /**
     * Either string may be null, because Parcel's writeString and readString carry null through
     * unchanged.
     */
    protected CancellationReason(Parcel in) {
        mValue = in.readString();
        mDescription = in.readString();
    }

    public String getValue() {
        return mValue;
    }

    public String getDescription() {
        return mDescription;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mValue);
        dest.writeString(mDescription);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds the Creator only through a public static final field named CREATOR, so the
     * name and modifiers must stay as they are.
     */
    public static final Creator<CancellationReason> CREATOR = new Creator<CancellationReason>() {
        @Override
        public CancellationReason createFromParcel(Parcel in) {
            return new CancellationReason(in);
        }

        @Override
        public CancellationReason[] newArray(int size) {
            return new CancellationReason[size];
        }
    };
}
