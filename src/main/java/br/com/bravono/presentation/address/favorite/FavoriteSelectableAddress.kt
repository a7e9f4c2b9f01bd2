/*
 * Wraps a domain Address as an item that can be both selected and suggested, with priority
 * defaulting to FAVORITE and id to -1. It is Parcelable: writeToParcel writes address, priority
 * and id in that order, and the Parcel constructor reads them back in the same order, so the two
 * must change together. The class is open so subclasses can add fields and their own parcel
 * layout.
 */
package br.com.bravono.presentation.address.favorite

import android.os.Parcel
import android.os.Parcelable

import br.com.bravono.domain.location.model.Address
import br.com.bravono.presentation.address.SelectableAddress
import br.com.bravono.presentation.address.suggestion.SuggestibleAddress

open class FavoriteSelectableAddress(
    override var address: Address,
    override val priority: SuggestibleAddress.Priority = SuggestibleAddress.Priority.FAVORITE,
    override val id: Long = -1)
    : SelectableAddress, SuggestibleAddress {

    /**
     * Not written to the parcel, so an unparcelled instance starts again at 0f.
     */
    override var distance: Float = 0f
    /**
     * Read from the current address on each access, so assigning a new address also changes
     * description and label.
     */
    override val description: String
        get() = address.description
    override val label: String
        get() = address.label

    /**
     * The !! calls throw if the address or priority string is missing. valueOf throws
     * IllegalArgumentException for a name that is not a Priority constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Address::class.java.classLoader)!!,
        SuggestibleAddress.Priority.valueOf(parcel.readString()!!),
        parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(address, flags)
        // The Parcel constructor parses this string with valueOf, so it relies on toString
        // returning the constant name.
        parcel.writeString(priority.toString())
        parcel.writeLong(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion through the static CREATOR field when it rebuilds an instance
     * from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<FavoriteSelectableAddress> {
        override fun createFromParcel(parcel: Parcel): FavoriteSelectableAddress {
            return FavoriteSelectableAddress(parcel)
        }

        override fun newArray(size: Int): Array<FavoriteSelectableAddress?> {
            return arrayOfNulls(size)
        }
    }
}
