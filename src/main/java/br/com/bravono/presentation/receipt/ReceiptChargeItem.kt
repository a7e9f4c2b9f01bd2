package br.com.bravono.presentation.receipt

import android.os.Parcel
import android.os.Parcelable
import br.com.bravono.presentation.shared.model.Label

/**
 * One line of a receipt's charges: what was charged and how much.
 */
data class ReceiptChargeItem(val title: Label, val amount: Label) : Parcelable {

    constructor(source: Parcel) : this(
        Label(source),
        Label(source)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        title.writeToParcel(dest, flags)
        amount.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReceiptChargeItem> = object : Parcelable.Creator<ReceiptChargeItem> {
            override fun createFromParcel(source: Parcel): ReceiptChargeItem = ReceiptChargeItem(source)
            override fun newArray(size: Int): Array<ReceiptChargeItem?> = arrayOfNulls(size)
        }
    }
}
