/*
 * Holds a car's brand, model, color, year and plate as strings, filled by Gson from the serialized
 * names or by the constructor, and passes between Android components as a Parcel of five strings
 * in fixed order.
 */
package br.com.bravono.domain.ride.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Vehicle implements Parcelable {

    @SerializedName("brand")
    private String mBrand;

    @SerializedName("model")
    private String mModel;

    @SerializedName("color")
    private String mColor;

    /**
     * Year is stored as text, not a number; no parsing happens here.
     */
    @SerializedName("year")
    private String mYear;

    @SerializedName("plate")
    private String mPlate;

    public Vehicle(String brand, String model, String color, String year, String plate) {
        mBrand = brand;
        mModel = model;
        mColor = color;
        mYear = year;
        mPlate = plate;
    }

    /**
     * Reads brand, model, color, year and plate in the order writeToParcel writes them; reordering
     * one side alone swaps values.
     */
    protected Vehicle(Parcel in) {
        mBrand = in.readString();
        mModel = in.readString();
        mColor = in.readString();
        mYear = in.readString();
        mPlate = in.readString();
    }

    public String getBrand() {
        return mBrand;
    }

    public String getModel() {
        return mModel;
    }

    public String getColor() {
        return mColor;
    }

    public String getYear() {
        return mYear;
    }

    public String getPlate() {
        return mPlate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mBrand);
        dest.writeString(mModel);
        dest.writeString(mColor);
        dest.writeString(mYear);
        dest.writeString(mPlate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reads this static field to rebuild vehicles, such as the one Driver reads with
     * readParcelable.
     */
    public static final Creator<Vehicle> CREATOR = new Creator<Vehicle>() {
        @Override
        public Vehicle createFromParcel(Parcel in) {
            return new Vehicle(in);
        }

        @Override
        public Vehicle[] newArray(int size) {
            return new Vehicle[size];
        }
    };
}
