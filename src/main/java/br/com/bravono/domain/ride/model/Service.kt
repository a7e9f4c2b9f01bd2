/*
 * Describes one service of an area, with many read-only views over its constructor values and two
 * extra states, surge description and highlight, set after construction. Equality and hashing use
 * param alone, so two services with the same param but different fares count as the same in sets
 * and list lookups. The parcel form writes the sixteen constructor values and then the two extra
 * fields, and the parcel constructor reads them back in that exact order.
 */
package br.com.bravono.domain.ride.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A ride service (car category) of the area: its id (param), texts, accepted payment methods,
 * promotion, icon, arrival time, fare estimate and surge multiplier.
 */
class Service @JvmOverloads constructor(
        val param: String,
        val description: String? = null,
        val discount: String? = null,
        val paymentMethods: List<PaymentMethod>? = null,
        val promotion: Promotion? = null,
        val iconUrl: String? = null,
        val eta: String? = null,
        val warning: String? = null,
        val disabledMessage: String? = null,
        val illustrativeCostType: ServiceIllustrativeCostType? = null,
        var fareEstimate: FareEstimate? = null,
        val destinationRequired: Boolean = false,
        val enabled: Boolean = true,
        val surgeMultiplierCalculatedOnFareEstimate: Double = 0.0,
        val surgeMultiplier: Double = 0.0,
        val serviceCardId: String? = null
) : Parcelable {

    var surgeDescription: String? = null

    /**
     * Starts false and is no constructor value; only the parcel form restores it.
     */
    var isHighlighted: Boolean = false

    /**
     * id, name, type and serviceType all return param.
     */
    val id: String
        get() = param

    val name: String
        get() = param

    val type: String
        get() = param

    val serviceType: String?
        get() = param

    /**
     * Returns the surge multiplier, not a fare: a multiplier of 1.5 gives 1.5.
     */
    val price: Double
        get() = surgeMultiplier

    val promotionId: String?
        get() = promotion?.id

    val isAvailable: Boolean
        get() = enabled

    val isDestinationRequired: Boolean
        get() = destinationRequired

    val filterMessage: String?
        get() = warning

    /**
     * True only when warning has a non-whitespace character: null, empty and " " all give false.
     */
    val isFilterService: Boolean
        get() = !warning.isNullOrBlank()

    fun requiresDestination() = destinationRequired

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Service) return false
        return param == other.param
    }

    /**
     * Hashes param alone to stay consistent with equals.
     */
    override fun hashCode() = param.hashCode()

    /**
     * A null param string becomes the empty string; a null cost-type name stays null instead of
     * going through valueOf.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(PaymentMethod.CREATOR),
            parcel.readParcelable(Promotion::class.java.classLoader),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()?.let { ServiceIllustrativeCostType.valueOf(it) },
            parcel.readParcelable(FareEstimate::class.java.classLoader),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString()) {
        // The two body properties are read last because writeToParcel writes them after the
        // constructor values.
        surgeDescription = parcel.readString()
        isHighlighted = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(param)
        dest.writeString(description)
        dest.writeString(discount)
        dest.writeTypedList(paymentMethods)
        dest.writeParcelable(promotion, flags)
        dest.writeString(iconUrl)
        dest.writeString(eta)
        dest.writeString(warning)
        dest.writeString(disabledMessage)
        // Written by constant name, or null when unset.
        dest.writeString(illustrativeCostType?.name)
        dest.writeParcelable(fareEstimate, flags)
        dest.writeByte(if (destinationRequired) 1 else 0)
        dest.writeByte(if (enabled) 1 else 0)
        dest.writeDouble(surgeMultiplierCalculatedOnFareEstimate)
        dest.writeDouble(surgeMultiplier)
        dest.writeString(serviceCardId)
        dest.writeString(surgeDescription)
        dest.writeByte(if (isHighlighted) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Service> {
            override fun createFromParcel(parcel: Parcel) = Service(parcel)

            override fun newArray(size: Int) = arrayOfNulls<Service>(size)
        }
    }
}
