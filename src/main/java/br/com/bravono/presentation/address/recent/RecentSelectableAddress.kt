/*
 * Wraps a domain Address as a recent suggestion that takes its description and label from that
 * address and can be passed through an Android Parcel.
 */
package br.com.bravono.presentation.address.recent

import android.os.Parcel
import android.os.Parcelable
import br.com.bravono.domain.location.model.Address
import br.com.bravono.presentation.address.SelectableAddress
import br.com.bravono.presentation.address.suggestion.SuggestibleAddress

data class RecentSelectableAddress @JvmOverloads constructor(
    override var address: Address,
    override val priority: SuggestibleAddress.Priority = SuggestibleAddress.Priority.RECENT,
    override val id: Long = -1L

) : SelectableAddress, SuggestibleAddress {

    /**
     * Declared outside the constructor, so equals, copy and the parcel ignore it; an unparceled
     * copy starts at 0.
     */
    override var distance: Float = 0f

    override val description: String
        get() = address.description

    override val label: String
        get() = address.label

    /**
     * Reads fields in the order writeToParcel writes them; changing either order breaks
     * unparceling.
     */
    constructor(parcel: Parcel) : this(parcel.readParcelable(Address::class.java.classLoader),SuggestibleAddress.Priority.valueOf(parcel.readString()),parcel.readLong())

    companion object CREATOR : Parcelable.Creator<RecentSelectableAddress> {
        override fun createFromParcel(parcel: Parcel): RecentSelectableAddress {
            return RecentSelectableAddress(parcel)
        }

        override fun newArray(size: Int): Array<RecentSelectableAddress?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(address, flags)
        // Read back with valueOf, so this text must be the enum constant's name.
        parcel.writeString(priority.toString())
        parcel.writeLong(id)
    }

    override fun describeContents(): Int {
        return 0
    }
}
