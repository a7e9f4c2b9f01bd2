/*
 * Wraps one PaymentMethod as a list row, exposing only its type and name, and parcels it by
 * nesting the method's own parcel form.
 */
package br.com.bravono.domain.ride.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A payment method as one row of the payment list.
 */
public class PaymentRow implements Parcelable {

    private final PaymentMethod mPaymentMethod;

    public PaymentRow(PaymentMethod paymentMethod) {
        mPaymentMethod = paymentMethod;
    }

    protected PaymentRow(Parcel in) {
        // Read with PaymentMethod's class loader so its CREATOR can be found.
        mPaymentMethod = in.readParcelable(PaymentMethod.class.getClassLoader());
    }

    /**
     * Delegates to the wrapped method, so a row built with null throws NullPointerException here
     * and in getName.
     */
    public PaymentMethodType getType() {
        return mPaymentMethod.getType();
    }

    public String getName() {
        return mPaymentMethod.getName();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mPaymentMethod, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentRow> CREATOR = new Creator<PaymentRow>() {
        @Override
        public PaymentRow createFromParcel(Parcel in) {
            return new PaymentRow(in);
        }

        @Override
        public PaymentRow[] newArray(int size) {
            return new PaymentRow[size];
        }
    };
}
