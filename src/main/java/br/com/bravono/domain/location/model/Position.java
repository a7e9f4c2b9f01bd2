/*
 * A geographic fix: latitude, longitude, bearing, speed and a millisecond time stamp. Gson reads
 * it from JSON and Android passes it through Parcels. The two public constructors stamp the time
 * with the current clock, and the parcel constructor restores the saved time. equals and hashCode
 * use only latitude and longitude, so fixes at the same point with different time, bearing or
 * speed count as equal. Freshness and the geohash are worked out by GeoExtensions and
 * GeoHashEncoder.
 */
package br.com.bravono.domain.location.model;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.bravono.extension.GeoExtensions;
import br.com.bravono.infrastructure.network.geo.GeoHashEncoder;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class Position implements Parcelable {

    @SerializedName("latitude")
    private double mLatitude;

    @SerializedName("longitude")
    private double mLongitude;

    @SerializedName("bearing")
    private int mBearing;

    @SerializedName("speed")
    private float mSpeed;

    @SerializedName("time")
    private long mTime;

    /**
     * Gson uses this no-arg constructor and then overwrites the fields found in the JSON. If
     * "time" is missing, mTime keeps the moment of parsing, and missing coordinates stay 0.0.
     */
    public Position() {
        mTime = System.currentTimeMillis();
    }

    public Position(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
        mTime = System.currentTimeMillis();
    }

    /**
     * Reads in exactly the order writeToParcel writes: double, double, int, float, long. Changing
     * one order without the other shifts every later field.
     */
    protected Position(Parcel in) {
        mLatitude = in.readDouble();
        mLongitude = in.readDouble();
        mBearing = in.readInt();
        mSpeed = in.readFloat();
        mTime = in.readLong();
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public int getBearing() {
        return mBearing;
    }

    public void setBearing(int bearing) {
        mBearing = bearing;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public long getTime() {
        return mTime;
    }

    public boolean isFresh() {
        return GeoExtensions.isFresh(this);
    }

    public String getGeohash() {
        return GeoHashEncoder.encode(mLatitude, mLongitude);
    }

    // "latitude,longitude"
    public String getCoordinates() {
        // Locale.US forces a dot as decimal mark, so the comma stays the only separator. %f gives
        // six decimals, so (-23.5, -46.6) becomes "-23.500000,-46.600000".
        return String.format(Locale.US, "%f,%f", mLatitude, mLongitude);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Position position = (Position) o;

        // Double.compare counts NaN equal to NaN and 0.0 different from -0.0. That agrees with the
        // bit patterns used in hashCode, so equal positions always hash alike.
        return Double.compare(position.mLatitude, mLatitude) == 0
                && Double.compare(position.mLongitude, mLongitude) == 0;
    }

    @Override
    public int hashCode() {
        long latitude = Double.doubleToLongBits(mLatitude);
        long longitude = Double.doubleToLongBits(mLongitude);
        // Each 64-bit pattern is folded to 32 bits by xor-ing its halves, the same way
        // Double.hashCode does. The latitude part is then multiplied by 31 and the longitude part
        // added.
        return 31 * (int) (latitude ^ (latitude >>> 32)) + (int) (longitude ^ (longitude >>> 32));
    }

    @Override
    public String toString() {
        return getCoordinates();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(mLatitude);
        dest.writeDouble(mLongitude);
        dest.writeInt(mBearing);
        dest.writeFloat(mSpeed);
        dest.writeLong(mTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Position> CREATOR = new Creator<Position>() {
        @Override
        public Position createFromParcel(Parcel in) {
            return new Position(in);
        }

        @Override
        public Position[] newArray(int size) {
            return new Position[size];
        }
    };
}
