/*
 * Models a place or street address read from JSON through Gson field names, passed between Android
 * components as a Parcelable, and built either through setters or the nested Builder. The display
 * methods combine the fields into labels. getDisplayName and getSummary prefer the name over the
 * formatted street, getSubtitle falls back from the street line to "neighborhood | city", and
 * getFormattedAddress joins a label and a subtitle on one line. Colombian addresses get their own
 * street formatting. Equality matches on position or on display address rather than on every
 * field.
 */
package br.com.bravono.domain.location.model;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.bravono.extension.GeoExtensions;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.models.Country;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

public class Address implements Parcelable {

    /**
     * Two constants for the type values; with SOURCE retention the annotation itself is dropped at
     * compile time and only the string constants remain usable.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LocationType {
        String PLACE = "Place";
        String ADDRESS = "Address";
    }

    @SerializedName("name")
    private String mName;

    @SerializedName("street")
    private String mStreet;

    @SerializedName("number")
    private String mNumber;

    @SerializedName("neighborhood")
    private String mNeighborhood;

    @SerializedName("city")
    private String mCity;

    @SerializedName("state")
    private String mState;

    @SerializedName("country")
    private String mCountry;

    @SerializedName("reference")
    private String mReference;

    @SerializedName("geohash")
    private String mGeohash;

    @SerializedName("type")
    private String mType;

    @SerializedName("position")
    private Position mPosition;

    /**
     * No-argument constructor used by the Builder and by deserializers; every field starts as
     * null.
     */
    public Address() {
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getStreet() {
        return mStreet;
    }

    public void setStreet(String street) {
        mStreet = street;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String number) {
        mNumber = number;
    }

    public String getNeighborhood() {
        return mNeighborhood;
    }

    public void setNeighborhood(String neighborhood) {
        mNeighborhood = neighborhood;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getState() {
        return mState;
    }

    public void setState(String state) {
        mState = state;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String getReference() {
        return mReference;
    }

    public void setReference(String reference) {
        mReference = reference;
    }

    public Position getPosition() {
        return mPosition;
    }

    public void setPosition(Position position) {
        mPosition = position;
    }

    public String getGeohash() {
        return mGeohash;
    }

    public void setGeohash(String geohash) {
        mGeohash = geohash;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    /**
     * A name counts only when it is non-null and non-empty, so an empty name falls through to the
     * street line in the display methods below.
     */
    private boolean hasName() {
        return StringExtensionsKt.isNotNullOrEmpty(mName);
    }

    /**
     * Complete means a position that GeoExtensions.isValid accepts plus at least one non-empty
     * text field among street, name and city; neighborhood, number and country alone are not
     * enough.
     */
    public boolean isComplete() {
        return GeoExtensions.isValid(mPosition) &&
                (StringExtensionsKt.isNotNullOrEmpty(mStreet) || StringExtensionsKt.isNotNullOrEmpty(mName) || StringExtensionsKt.isNotNullOrEmpty(mCity));
    }

    /**
     * Picks the first rule that applies: Colombian format when Country.COLOMBIA.matches accepts
     * the country, otherwise the street with its number, otherwise the name, otherwise "". For
     * example street "Rua A" and number "5" gives "Rua A, 5", and a null number gives "Rua A". The
     * result is never null.
     */
    public String getDisplayAddress() {
        String sAddress = "";
        if (Country.COLOMBIA.matches(mCountry)) {
            sAddress = formatStreet();
        } else if (StringExtensionsKt.isNotNullOrEmpty(mStreet)) {
            // Only a null number drops the separator; an empty number still yields "Rua A, ".
            sAddress = mNumber == null ? mStreet : mStreet + ", " + mNumber;
        } else if (StringExtensionsKt.isNotNullOrEmpty(mName)) {
            sAddress = mName;
        }

        return sAddress;
    }

    /**
     * Street formatting for Colombian addresses, where the number follows a dash. For example
     * "Calle 10 # 5" with number "20" gives "Calle 10 # 5-20". "Calle 10 # 5-20" already has both
     * "#" and "-" and is returned as it is. An empty street gives "" even when a number is set.
     */
    private String formatStreet() {
        if (StringExtensionsKt.isNullOrEmpty(mStreet)) {
            return "";
        }

        if (mStreet.contains("#") && mStreet.contains("-")) {
            return mStreet;
        }

        // No number
        if (mStreet.trim().lastIndexOf("-") == -1) {
            return mNumber == null ? mStreet : mStreet + "-" + mNumber;
        }

        // The street already holds a dash but no "#", so it is kept as given and the number is not
        // appended.
        return mStreet;
    }

    public String getDisplayName() {
        return hasName() ? mName : getDisplayAddress();
    }

    /**
     * With a name, the name becomes the title and the street line moves into the subtitle. Without
     * a name, the street line is already the title, so the subtitle shows the area instead.
     */
    public String getSubtitle() {
        return hasName() ? getDisplayAddress() : getNeighborhoodCity();
    }

    /**
     * Joins the non-empty parts with " | ". Neighborhood "Centro" and city "Recife" give "Centro |
     * Recife", one part alone gives just that part, and neither gives "".
     */
    public String getNeighborhoodCity() {
        StringBuilder subtitle = new StringBuilder();
        if (StringExtensionsKt.isNotNullOrEmpty(mNeighborhood)) {
            subtitle.append(mNeighborhood);
        }

        if (StringExtensionsKt.isNotNullOrEmpty(mCity)) {
            if (subtitle.length() > 0) {
                subtitle.append(" | ");
            }
            subtitle.append(mCity);
        }

        return subtitle.toString();
    }

    /**
     * Same choice as getDisplayName: the name when present, else the display address.
     */
    public String getSummary() {
        return hasName() ? mName : getDisplayAddress();
    }

    public String getLabel() {
        return getDisplayName();
    }

    public String getDescription() {
        return getSubtitle();
    }

    // The label and the description on one line
    public String getFormattedAddress() {
        String description = getSubtitle();
        // Example without a name: street "Rua A", null number, neighborhood "Centro" and city
        // "Recife" give "Rua A, Centro | Recife". With name "Home" the subtitle is the street
        // line, giving "Home, Rua A". An empty subtitle leaves only the label.
        return StringExtensionsKt.isNullOrEmpty(description) ? getDisplayName() : getDisplayName() + ", " + description;
    }

    public boolean isValid() {
        return GeoExtensions.isValid(mPosition);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Address address = (Address) o;

        // Two addresses are equal when this position is non-null and equals the other's, or when
        // both display addresses are equal. Either match is enough, so addresses with different
        // names but the same position compare equal.
        return (mPosition != null && mPosition.equals(address.mPosition)) ||
                (getDisplayAddress() != null && address.getDisplayAddress() != null &&
                        getDisplayAddress().equals(address.getDisplayAddress()));
    }

    @Override
    public int hashCode() {
        // equals matches on position or on display address, so equal instances can only share a constant hash
        return 0;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Any field added to one side
     * must be added to the other at the same place.
     */
    protected Address(Parcel in) {
        mName = in.readString();
        mStreet = in.readString();
        mNumber = in.readString();
        mNeighborhood = in.readString();
        mCity = in.readString();
        mState = in.readString();
        mCountry = in.readString();
        mReference = in.readString();
        mGeohash = in.readString();
        mType = in.readString();
        // The flag byte comes before the two doubles. Both doubles are always read, because the
        // writer always writes them, so the stream stays aligned when there is no position.
        boolean hasPosition = in.readByte() != 0;
        Position position = new Position(in.readDouble(), in.readDouble());
        mPosition = hasPosition ? position : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mStreet);
        dest.writeString(mNumber);
        dest.writeString(mNeighborhood);
        dest.writeString(mCity);
        dest.writeString(mState);
        dest.writeString(mCountry);
        dest.writeString(mReference);
        dest.writeString(mGeohash);
        dest.writeString(mType);
        // Without a position, zeros are written as placeholders. The flag byte written next tells
        // the reader to discard them and restore a null position.
        double latitude = mPosition != null ? mPosition.getLatitude() : 0;
        double longitude = mPosition != null ? mPosition.getLongitude() : 0;
        dest.writeByte((byte) (mPosition != null ? 1 : 0));
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    /**
     * Collects the values and copies them into a new Address on build. withPosition and
     * withCoordinates both set the same position field, so whichever is called last wins.
     */
    public static final class Builder {
        private String mName;
        private String mStreet;
        private String mNumber;
        private String mNeighborhood;
        private String mCity;
        private String mState;
        private String mCountry;
        private String mReference;
        private Position mPosition;
        private String mGeoHash;
        private String mType;

        public Builder withName(String name) {
            mName = name;
            return this;
        }

        public Builder withStreet(String street) {
            mStreet = street;
            return this;
        }

        public Builder withNumber(String number) {
            mNumber = number;
            return this;
        }

        public Builder withNeighborhood(String neighborhood) {
            mNeighborhood = neighborhood;
            return this;
        }

        public Builder withCity(String city) {
            mCity = city;
            return this;
        }

        public Builder withState(String state) {
            mState = state;
            return this;
        }

        public Builder withCountry(String country) {
            mCountry = country;
            return this;
        }

        public Builder withReference(String reference) {
            mReference = reference;
            return this;
        }

        public Builder withPosition(Position position) {
            mPosition = position;
            return this;
        }

        public Builder withGeoHash(String geohash){
            mGeoHash = geohash;
            return this;
        }

        public Builder withCoordinates(double latitude, double longitude) {
            mPosition = new Position(latitude, longitude);
            return this;
        }

        public Builder withType(String type){
            this.mType = type;
            return this;
        }

        /**
         * Each build call creates a separate Address. The builder can be reused, and later changes
         * to it do not affect addresses already built.
         */
        public Address build() {
            Address address = new Address();
            address.mName = mName;
            address.mStreet = mStreet;
            address.mNumber = mNumber;
            address.mNeighborhood = mNeighborhood;
            address.mCity = mCity;
            address.mState = mState;
            address.mCountry = mCountry;
            address.mReference = mReference;
            address.mPosition = mPosition;
            address.mGeohash = mGeoHash;
            address.mType = mType;
            return address;
        }
    }
}
