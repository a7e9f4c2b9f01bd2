/*
 * Describes a payment option by a type code and a display label, with equality and hashing over
 * both fields. normalizeType maps incoming type codes onto the PaymentTypes constants and passes
 * unknown codes through unchanged. Instances can be parceled, with the type written before the
 * label.
 */
package br.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PaymentMethod implements Parcelable {

    @SerializedName("type")
    public String type;

    @SerializedName("label")
    public String label;

    @Override
    public boolean equals(Object obj) {
        if(this == obj)
            return true;

        if(obj == null || getClass()!=obj.getClass())
            return false;

        PaymentMethod that = (PaymentMethod) obj;

        // Both type and label must match, and two nulls count as equal.
        if(type != null ? !type.equals(that.type) : that.type != null)
            return false;
        return label != null ? label.equals(that.label) : that.label == null;
    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.label);
    }

    public PaymentMethod() {
    }

    public PaymentMethod(String type) {
        this.type = type;
    }

    public PaymentMethod(String type, String label) {
        this.type = type;
        this.label = label;
    }

    /**
     * Reads the type and then the label, the same order writeToParcel uses.
     */
    protected PaymentMethod(Parcel in) {
        this.type = in.readString();
        this.label = in.readString();
    }

    /**
     * type must be non-null, since switching on a null String throws NullPointerException.
     * Example: "cash" and "credit_debit" both become "money", "epay" becomes "regular", and
     * "corporate" is returned as given.
     */
    public static String normalizeType(String type) {
        switch (type) {
            case "credit":
                return PaymentMethod.PaymentTypes.CREDIT_CARD;
            case "debit":
                return PaymentMethod.PaymentTypes.DEBIT_CARD;
            case "cash":
            case "credit_debit":
                return PaymentMethod.PaymentTypes.MONEY;
            case "epay":
                return PaymentMethod.PaymentTypes.REGULAR;
            default:
                return type;
        }
    }

    public static final Creator<PaymentMethod> CREATOR = new Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel source) {
            return new PaymentMethod(source);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };

    /**
     * SOURCE retention means the annotation itself is dropped at compile time. Its String fields
     * are compile-time constants that the code still uses as plain values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PaymentTypes {
        String MONEY = "money";
        String DEBIT_CARD = "debit_card";
        String CREDIT_CARD = "credit_card";
        String CORPORATE = "corporate";
        String REGULAR = "regular";
    }
}
