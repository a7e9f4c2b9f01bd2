/*
 * Holds a promotion id and discount text, both optional, and parcels them as two strings.
 */
package br.com.bravono.domain.ride.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A promotion applied to a service or voucher: its id and the discount it gives.
 */
class Promotion @JvmOverloads constructor(
        val id: String? = null,
        val discount: String? = null
) : Parcelable {

    /**
     * Reads id then discount, the order writeToParcel writes them; either may come back null.
     */
    private constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(discount)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Promotion> {
            // Called by Android to rebuild the promotion from its parcel.
            override fun createFromParcel(parcel: Parcel) = Promotion(parcel)

            override fun newArray(size: Int) = arrayOfNulls<Promotion>(size)
        }
    }
}
