/*
 * Holds receipt charge items for display in a RecyclerView and for passing through a Parcel, which
 * the secondary constructor and CREATOR read back.
 */
package br.com.bravono.presentation.receipt

import android.os.Parcel
import android.os.Parcelable
import android.support.v7.widget.RecyclerView
import br.com.bravono.presentation.shared.model.ViewData

data class ChargeItems(val items: List<ReceiptChargeItem>) : ViewData<RecyclerView> {
    override fun load(view: RecyclerView) {
        // An empty list throws IllegalArgumentException before any adapter is set.
        require(items.isNotEmpty()) { "Charges must not be empty" }
        view.adapter = ChargeItemsAdapter(items)
    }

    /**
     * Must read the typed list in the same format that writeToParcel writes.
     */
    constructor(source: Parcel) : this(
        source.createTypedArrayList(ReceiptChargeItem.CREATOR)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(items)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChargeItems> = object : Parcelable.Creator<ChargeItems> {
            override fun createFromParcel(source: Parcel): ChargeItems = ChargeItems(source)
            override fun newArray(size: Int): Array<ChargeItems?> = arrayOfNulls(size)
        }
    }
}
