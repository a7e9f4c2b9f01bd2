/*
 * Wraps an address so it can be passed between screens as a Parcelable. The label and description
 * are read from the wrapped address each time. The id is carried alongside it, and is -1 when the
 * caller gives none.
 */
package br.com.bravono.presentation.address

import android.os.Parcel
import android.os.Parcelable
import br.com.bravono.domain.location.model.Address

/**
 * A plain address picked on the map or in the search, with no favorite or recent role.
 */
data class SimpleSelectableAddress @JvmOverloads constructor(
    override var address: Address,
    override val id: Long = -1L
) : SelectableAddress {

    /**
     * The label is derived rather than stored, so assigning a new address also changes the label
     * and description.
     */
    override val label: String
        get() = address.label

    override val description: String
        get() = address.description

    /**
     * Fields must be read in the order writeToParcel wrote them: address first, then id. The !!
     * throws if the parcel holds a null address.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<Address>(Address::class.java.classLoader)!!,
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(address, flags)
        parcel.writeLong(id)
    }

    override fun describeContents(): Int = 0

    /**
     * Android finds the creator through a static field named CREATOR, which is why the companion
     * carries that name.
     */
    companion object CREATOR : Parcelable.Creator<SimpleSelectableAddress> {
        override fun createFromParcel(parcel: Parcel): SimpleSelectableAddress =
            SimpleSelectableAddress(parcel)

        override fun newArray(size: Int): Array<SimpleSelectableAddress?> = arrayOfNulls(size)
    }
}
