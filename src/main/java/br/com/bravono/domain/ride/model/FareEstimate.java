/*
 * Carries the fare figures of a ride, filled by Gson from the serialized names or built directly,
 * and parcels them as five values in a fixed order. Several getters are aliases that return the
 * same field, so callers using either name see one value.
 */
package br.com.bravono.domain.ride.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The estimated fare of a ride: the estimated value, the range it falls in, whether the price is
 * fixed (guaranteed) and the address of the formula that gives it.
 */
public class FareEstimate implements Parcelable {

    @SerializedName("fare_value")
    private double mEstimate;

    @SerializedName("min_fare")
    private double mMinFare;

    @SerializedName("max_fare")
    private double mMaxFare;

    @SerializedName("is_guaranteed_price")
    private boolean mFixedPrice;

    @SerializedName("formula_detail")
    private String mFormulaDetail;

    /**
     * Short form for fares with no guarantee or formula: new FareEstimate(20, 18, 25) gives
     * isFixedPrice() false and getFormulaDetail() null. No order between minimum, estimate and
     * maximum is checked.
     */
    public FareEstimate(double estimate, double minFare, double maxFare) {
        this(estimate, minFare, maxFare, false, null);
    }

    public FareEstimate(double estimate, double minFare, double maxFare, boolean fixedPrice,
                        String formulaDetail) {
        mEstimate = estimate;
        mMinFare = minFare;
        mMaxFare = maxFare;
        mFixedPrice = fixedPrice;
        mFormulaDetail = formulaDetail;
    }

    /**
     * Reads the three doubles, the byte flag and the string in the order writeToParcel writes
     * them.
     */
    protected FareEstimate(Parcel in) {
        mEstimate = in.readDouble();
        mMinFare = in.readDouble();
        mMaxFare = in.readDouble();
        mFixedPrice = in.readByte() != 0;
        mFormulaDetail = in.readString();
    }

    public double getEstimate() {
        return mEstimate;
    }

    /**
     * getEstimate, getBaseFare and getAmount all return the same estimated value.
     */
    public double getBaseFare() {
        return mEstimate;
    }

    public double getAmount() {
        return mEstimate;
    }

    public double getMinFare() {
        return mMinFare;
    }

    /**
     * Alias of getMinFare; getMaxValue likewise mirrors getMaxFare.
     */
    public double getMinValue() {
        return mMinFare;
    }

    public double getMaxFare() {
        return mMaxFare;
    }

    public double getMaxValue() {
        return mMaxFare;
    }

    public boolean isFixedPrice() {
        return mFixedPrice;
    }

    public String getFormulaDetail() {
        return mFormulaDetail;
    }

    /**
     * Same string as getFormulaDetail.
     */
    public String getFormulaDetailUrl() {
        return mFormulaDetail;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(mEstimate);
        dest.writeDouble(mMinFare);
        dest.writeDouble(mMaxFare);
        // The flag is stored as a byte, 1 when the price is fixed, and read back with readByte()
        // != 0.
        dest.writeByte((byte) (mFixedPrice ? 1 : 0));
        dest.writeString(mFormulaDetail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FareEstimate> CREATOR = new Creator<FareEstimate>() {
        @Override
        public FareEstimate createFromParcel(Parcel in) {
            return new FareEstimate(in);
        }

        @Override
        public FareEstimate[] newArray(int size) {
            return new FareEstimate[size];
        }
    };
}
