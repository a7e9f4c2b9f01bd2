package br.com.bravono.domain.ride.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A voucher code with the payment methods and services it can be used with, the promotion it
 * gives and the message the server sent about it. It is enabled while the chosen payment method
 * and service allow it.
 */
class Voucher @JvmOverloads constructor(
        val code: String,
        val paymentMethods: List<PaymentMethod>? = null,
        val defaultPayment: PaymentMethod? = null,
        val promotion: Promotion? = null,
        val services: List<Service>? = null,
        val message: String? = null,
        private val valid: Boolean = false
) : Parcelable {

    var isEnabled: Boolean = valid

    val isValid: Boolean
        get() = valid

    // The payment method the voucher is kept under
    val paymentMethod: PaymentMethod?
        get() = defaultPayment ?: paymentMethods?.firstOrNull()

    private constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.createTypedArrayList(PaymentMethod.CREATOR),
            parcel.readParcelable(PaymentMethod::class.java.classLoader),
            parcel.readParcelable(Promotion::class.java.classLoader),
            parcel.createTypedArrayList(Service.CREATOR),
            parcel.readString(),
            parcel.readByte() != 0.toByte()) {
        isEnabled = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeTypedList(paymentMethods)
        dest.writeParcelable(defaultPayment, flags)
        dest.writeParcelable(promotion, flags)
        dest.writeTypedList(services)
        dest.writeString(message)
        dest.writeByte(if (valid) 1 else 0)
        dest.writeByte(if (isEnabled) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Voucher> {
            override fun createFromParcel(parcel: Parcel) = Voucher(parcel)

            override fun newArray(size: Int) = arrayOfNulls<Voucher>(size)
        }
    }
}
