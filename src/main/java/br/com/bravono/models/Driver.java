/*
 * Describes the driver assigned to a ride: contact data, photo, rating, position and geohash
 * values, payment methods and a private car object. Instances come from Gson, from a driver
 * profile, from ride-status driver info or from a Parcel, and each source fills a different subset
 * of fields.
 */
package br.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import br.com.bravono.infrastructure.network.response.customer.RideStatus;
import br.com.bravono.infrastructure.network.response.driver.DriverProfile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Driver implements Parcelable {

    @SerializedName("isMessagingCapable")
    public boolean messagingCapable;

    @SerializedName("pin")
    public String pin;

    @SerializedName("isCorp")
    public boolean isCorp;

    /**
     * Unlike the other fields this one is private, so other code reaches the car through getCar
     * and setCar. It can be null when the driver was built from ride info without a car.
     */
    @SerializedName("car")
    private DriverCar car;

    @SerializedName("name")
    public String name;

    @SerializedName("rideId")
    public String rideId;

    @SerializedName("phone")
    public String phone;

    @SerializedName("geohash")
    public String geohash;

    @SerializedName("photo")
    public String photo;

    @SerializedName("requestGeohash")
    public String requestGeohash;

    @SerializedName("payment_methods")
    public List<PaymentMethod> paymentMethods;

    @SerializedName("requestLatitude")
    public double requestLatitude;

    @SerializedName("requestLongitude")
    public double requestLongitude;

    @SerializedName("rating")
    public float rating;


    public Driver() {
    }

    /**
     * Always creates a car and copies only plate and model into it, along with name, photo, phone
     * and rating. driverProfile.car is read without a check, so the profile must carry a car.
     */
    public Driver(DriverProfile driverProfile) {
        this.car = new DriverCar();
        this.name = driverProfile.name;
        this.photo = driverProfile.photo;
        this.phone = driverProfile.phone;
        this.rating = driverProfile.rating;
        this.car.licensePlate = driverProfile.car.licensePlate;
        this.car.model = driverProfile.car.model;
    }

    /**
     * Fills name, phone and photo, and builds a car with year, brand, model, color and plate only
     * when the info has one. Otherwise car stays null, and rating stays 0 in either case.
     */
    public Driver(RideStatus.DriverInfo driverInfo) {
        this.name = driverInfo.name;
        this.phone = driverInfo.phone;
        this.photo = driverInfo.photo;

        if (driverInfo.car != null) {
            this.car = new DriverCar();
            this.car.year = driverInfo.car.year;
            this.car.brand = driverInfo.car.brand;
            this.car.model = driverInfo.car.model;
            this.car.color = driverInfo.car.color;
            this.car.licensePlate = driverInfo.car.licensePlate;
        }
    }

    public void setCar(DriverCar car) {
        this.car = car;
    }

    public DriverCar getCar() {
        return car;
    }

    /**
     * True only for a non-null, non-empty pin.
     */
    public boolean hasPin() {
        return !TextUtils.isEmpty(this.pin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor. paymentMethods is not written, so it is
     * null after unparcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.messagingCapable ? (byte) 1 : (byte) 0);
        dest.writeString(this.pin);
        dest.writeByte(this.isCorp ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.rideId);
        dest.writeString(this.phone);
        dest.writeString(this.geohash);
        dest.writeString(this.photo);
        dest.writeString(this.requestGeohash);
        dest.writeDouble(this.requestLatitude);
        dest.writeDouble(this.requestLongitude);
        dest.writeFloat(this.rating);
        // The car goes last as a Parcelable, which can also carry a null car that is read back as
        // null.
        dest.writeParcelable(this.car, flags);
    }

    protected Driver(Parcel in) {
        this.messagingCapable = in.readByte() != 0;
        this.pin = in.readString();
        this.isCorp = in.readByte() != 0;
        this.name = in.readString();
        this.rideId = in.readString();
        this.phone = in.readString();
        this.geohash = in.readString();
        this.photo = in.readString();
        this.requestGeohash = in.readString();
        this.requestLatitude = in.readDouble();
        this.requestLongitude = in.readDouble();
        this.rating = in.readFloat();
        // The DriverCar class loader is passed so the Parcel can find that class when recreating
        // the car.
        this.car = in.readParcelable(DriverCar.class.getClassLoader());
    }

    public static final Creator<Driver> CREATOR = new Creator<Driver>() {
        public Driver createFromParcel(Parcel source) {
            return new Driver(source);
        }

        public Driver[] newArray(int size) {
            return new Driver[size];
        }
    };
}
