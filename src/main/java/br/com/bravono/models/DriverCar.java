/*
 * The car of a driver (see Driver.getCar): model, colour, brand, plate and year, as the ride
 * responses and the local ride table carry them.
 */
package br.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DriverCar implements Parcelable {

    @SerializedName("model")
    public String model;

    @SerializedName("color")
    public String color;

    @SerializedName("brand")
    public String brand;

    /**
     * The JSON key license_plate maps to licensePlate; the other keys match their field names.
     */
    @SerializedName("license_plate")
    public String licensePlate;

    @SerializedName("year")
    public String year;

    public DriverCar() {
    }

    /**
     * Reads the five strings in the order writeToParcel writes them; changing one order without
     * the other swaps fields.
     */
    protected DriverCar(Parcel in) {
        this.model = in.readString();
        this.color = in.readString();
        this.brand = in.readString();
        this.licensePlate = in.readString();
        this.year = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.model);
        dest.writeString(this.color);
        dest.writeString(this.brand);
        dest.writeString(this.licensePlate);
        dest.writeString(this.year);
    }

    /**
     * Android looks up this static CREATOR field to rebuild a DriverCar from a parcel, for example
     * from an Intent extra.
     */
    public static final Creator<DriverCar> CREATOR = new Creator<DriverCar>() {
        public DriverCar createFromParcel(Parcel source) {
            return new DriverCar(source);
        }

        public DriverCar[] newArray(int size) {
            return new DriverCar[size];
        }
    };
}
