/*
 * Holds a saved card's id, brand flag and last four digits, filled by Gson through the serialized
 * names or by the constructors, and passes between Android components as a Parcel. The parcel
 * constructor reads the three strings in the same order writeToParcel writes them, so the two must
 * change together.
 */
package br.com.bravono.domain.ride.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class CreditCard implements Parcelable {

    @SerializedName("id")
    private String mId;

    @SerializedName("flag")
    private String mFlag;

    @SerializedName("last_four")
    private String mLastFour;

    /**
     * Only the id is known here; flag and last four stay null.
     */
    public CreditCard(String id) {
        this(id, null, null);
    }

    public CreditCard(String id, String flag, String lastFour) {
        mId = id;
        mFlag = flag;
        mLastFour = lastFour;
    }

    protected CreditCard(Parcel in) {
        mId = in.readString();
        mFlag = in.readString();
        mLastFour = in.readString();
    }

    public String getId() {
        return mId;
    }

    public String getFlag() {
        return mFlag;
    }

    public String getLastFour() {
        return mLastFour;
    }

    // The text a card is shown with, e.g. "VISA **** 1234"
    public String getLabel() {
        // %s prints a null field as the word null, so a card built from an id alone gives "null
        // **** null".
        return String.format(Locale.getDefault(), "%s **** %s", mFlag, mLastFour);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mFlag);
        dest.writeString(mLastFour);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreditCard> CREATOR = new Creator<CreditCard>() {
        @Override
        public CreditCard createFromParcel(Parcel in) {
            return new CreditCard(in);
        }

        @Override
        public CreditCard[] newArray(int size) {
            return new CreditCard[size];
        }
    };
}
