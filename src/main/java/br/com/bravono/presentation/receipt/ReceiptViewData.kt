/*
 * Holds the values the receipt screen displays for one ride and turns them into a Parcel and back.
 * writeToParcel writes the thirteen fields one after another, and the Parcel constructor reads
 * them back in exactly the same order. That lets the object travel inside a Bundle or an Intent,
 * with CREATOR as the entry point Android uses to rebuild it.
 */
package br.com.bravono.presentation.receipt

import android.os.Parcel
import android.os.Parcelable
import br.com.bravono.presentation.shared.model.Label
import br.com.bravono.presentation.shared.model.Picture
import br.com.bravono.presentation.shared.model.Rating
import br.com.bravono.presentation.shared.model.readPicture
import br.com.bravono.presentation.shared.model.writePicture

/**
 * What the receipt screen shows of a ride, ready for its views; kept across a re-creation of the
 * screen.
 */
data class ReceiptViewData(
    val date: Label,
    val pickupAddress: Label,
    val destinationAddress: Label,
    val chargedPrice: Label,
    val paymentMethod: Label,
    val charges: ChargeItems,
    val promotion: Label,
    val driverPhoto: Picture,
    val driverName: Label,
    val driverCar: Label,
    val driverPhone: Label,
    val rating: Rating,
    val priceWarning: Label
) : Parcelable {

    /**
     * A Parcel holds no field names, only values in sequence, so each read here has to match the
     * write at the same position in writeToParcel. Adding, removing or reordering a field on one
     * side but not the other misreads every field after it.
     */
    constructor(source: Parcel) : this(
        date = Label(source),
        pickupAddress = Label(source),
        destinationAddress = Label(source),
        chargedPrice = Label(source),
        paymentMethod = Label(source),
        charges = ChargeItems(source),
        promotion = Label(source),
        driverPhoto = source.readPicture(),
        driverName = Label(source),
        driverCar = Label(source),
        driverPhone = Label(source),
        rating = Rating(source),
        priceWarning = Label(source)
    )

    /**
     * Returning 0 declares no special objects, such as file descriptors, among the written
     * contents.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        date.writeToParcel(dest, flags)
        pickupAddress.writeToParcel(dest, flags)
        destinationAddress.writeToParcel(dest, flags)
        chargedPrice.writeToParcel(dest, flags)
        paymentMethod.writeToParcel(dest, flags)
        charges.writeToParcel(dest, flags)
        promotion.writeToParcel(dest, flags)
        // The picture goes through the writePicture/readPicture extension pair rather than its own
        // writeToParcel, so any change to one of the two functions must be made to the other as
        // well.
        dest.writePicture(driverPhoto)
        driverName.writeToParcel(dest, flags)
        driverCar.writeToParcel(dest, flags)
        driverPhone.writeToParcel(dest, flags)
        rating.writeToParcel(dest, flags)
        priceWarning.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReceiptViewData> = object : Parcelable.Creator<ReceiptViewData> {
            override fun createFromParcel(source: Parcel): ReceiptViewData = ReceiptViewData(source)
            // Returns an array of the requested size filled with nulls, for the caller to fill.
            override fun newArray(size: Int): Array<ReceiptViewData?> = arrayOfNulls(size)
        }
    }
}
