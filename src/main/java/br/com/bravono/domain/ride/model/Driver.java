/*
 * Holds a driver offered for a ride, as Gson fills it from the server's fields, with the car,
 * route, position, accepted payment methods and services. It crosses Android components as a
 * Parcel: writeToParcel and the parcel constructor walk the same thirteen fields in the same
 * order, and nested lists and objects use their own CREATOR or parcel code. Route and position are
 * the only fields with setters, so they are what callers can replace while the rest stays as
 * received.
 */
package br.com.bravono.domain.ride.model;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.bravono.domain.location.model.Position;
import br.com.bravono.domain.location.model.Route;
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Driver implements Parcelable {

    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("photo_url")
    private String mPhotoUrl;

    @SerializedName("phone")
    private String mPhone;

    @SerializedName("messaging_capable")
    private boolean mMessagingCapable;

    @SerializedName("eta")
    private String mEta;

    @SerializedName("services")
    private List<Service> mServices;

    @SerializedName("vehicle")
    private Vehicle mVehicle;

    @SerializedName("route")
    private Route mRoute;

    @SerializedName("position")
    private Position mPosition;

    @SerializedName("payment_methods")
    private List<PaymentMethod> mPaymentMethods;

    @SerializedName("rating")
    private double mRating;

    // in kilometers
    @SerializedName("distance")
    private double mDistance;

    /**
     * The lists are stored as given, not copied, so later changes to them show through the
     * getters.
     */
    public Driver(String id, String name, String photoUrl, String phone, boolean messagingCapable,
                  String eta, List<Service> services, Vehicle vehicle, Route route,
                  Position position, List<PaymentMethod> paymentMethods, double rating,
                  double distance) {
        mId = id;
        mName = name;
        mPhotoUrl = photoUrl;
        mPhone = phone;
        mMessagingCapable = messagingCapable;
        mEta = eta;
        mServices = services;
        mVehicle = vehicle;
        mRoute = route;
        mPosition = position;
        mPaymentMethods = paymentMethods;
        mRating = rating;
        mDistance = distance;
    }

    /**
     * Reads in exactly the order writeToParcel writes; one shifted read would misassign every
     * later field.
     */
    protected Driver(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mPhotoUrl = in.readString();
        mPhone = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false.
        mMessagingCapable = in.readByte() != 0;
        mEta = in.readString();
        // A list written as null comes back null, not empty.
        mServices = in.createTypedArrayList(Service.CREATOR);
        mVehicle = in.readParcelable(Vehicle.class.getClassLoader());
        // Route is not read as a Parcelable but rebuilt from the JSON text that writeToParcel
        // stored.
        mRoute = JsonParser.fromJson(in.readString(), Route.class);
        mPosition = in.readParcelable(Position.class.getClassLoader());
        mPaymentMethods = in.createTypedArrayList(PaymentMethod.CREATOR);
        mRating = in.readDouble();
        mDistance = in.readDouble();
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public String getPhone() {
        return mPhone;
    }

    public List<Service> getServices() {
        return mServices;
    }

    public Vehicle getVehicle() {
        return mVehicle;
    }

    /**
     * Returns the same object as getVehicle.
     */
    public Vehicle getCar() {
        return mVehicle;
    }

    public Route getRoute() {
        return mRoute;
    }

    public void setRoute(Route route) {
        mRoute = route;
    }

    public Position getPosition() {
        return mPosition;
    }

    public void setPosition(Position position) {
        mPosition = position;
    }

    public double getRating() {
        return mRating;
    }

    public double getDistance() {
        return mDistance;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mPhotoUrl);
        dest.writeString(mPhone);
        dest.writeByte((byte) (mMessagingCapable ? 1 : 0));
        dest.writeString(mEta);
        dest.writeTypedList(mServices);
        dest.writeParcelable(mVehicle, flags);
        // Route goes in as a JSON string through JsonParser, matched by JsonParser.fromJson in the
        // parcel constructor.
        dest.writeString(JsonParser.toJson(mRoute));
        dest.writeParcelable(mPosition, flags);
        dest.writeTypedList(mPaymentMethods);
        dest.writeDouble(mRating);
        dest.writeDouble(mDistance);
    }

    @Override
    public int describeContents() {
        // Zero: the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild a Driver from a parcel or to size an
     * array of them.
     */
    public static final Creator<Driver> CREATOR = new Creator<Driver>() {
        @Override
        public Driver createFromParcel(Parcel in) {
            return new Driver(in);
        }

        @Override
        public Driver[] newArray(int size) {
            return new Driver[size];
        }
    };
}
