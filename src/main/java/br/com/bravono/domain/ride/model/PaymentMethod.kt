/*
 * Pairs a payment type with its display title; type and id both alias that type, and name aliases
 * the title. Being a data class, two methods are equal when type and title both match.
 */
package br.com.bravono.domain.ride.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A way to pay for a ride (money, card, corporate...) with the name shown for it.
 */
data class PaymentMethod @JvmOverloads constructor(
        val paymentMethodType: PaymentMethodType = PaymentMethodType.MONEY,
        val title: String? = null
) : Parcelable {

    val type: PaymentMethodType
        get() = paymentMethodType

    val id: PaymentMethodType
        get() = paymentMethodType

    val name: String?
        get() = title

    /**
     * A null type string falls back to MONEY; an unknown name makes valueOf throw.
     */
    private constructor(parcel: Parcel) : this(
            PaymentMethodType.valueOf(parcel.readString() ?: PaymentMethodType.MONEY.name),
            parcel.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum goes in by constant name, the form valueOf reads back.
        dest.writeString(paymentMethodType.name)
        dest.writeString(title)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentMethod> {
            override fun createFromParcel(parcel: Parcel) = PaymentMethod(parcel)

            override fun newArray(size: Int) = arrayOfNulls<PaymentMethod>(size)
        }
    }
}
