/*
 * Keeps an option's request key and value beside the name shown for it, and moves it between
 * Android components as a Parcel of three strings.
 */
package br.com.bravono.domain.ride.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An extra option of a ride request (a request parameter and its value), with the name shown.
 */
public class Option implements Parcelable {

    @SerializedName("key")
    private String mKey;

    @SerializedName("value")
    private String mValue;

    @SerializedName("name")
    private String mName;

    public Option(String key, String value, String name) {
        mKey = key;
        mValue = value;
        mName = name;
    }

    /**
     * Reads key, value and name in the order writeToParcel writes them; changing one order without
     * the other swaps the fields.
     */
    protected Option(Parcel in) {
        mKey = in.readString();
        mValue = in.readString();
        mName = in.readString();
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }

    public String getName() {
        return mName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mKey);
        dest.writeString(mValue);
        dest.writeString(mName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reads this static field to rebuild an Option from a parcel or to allocate an array
     * of them.
     */
    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };
}
