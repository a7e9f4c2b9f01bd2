// Stands in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which does not run
// under Maven: the view properties it would generate for layout activity_receipt, one findViewById
// property per id that the code uses.
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.activity_receipt

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import br.com.bravono.presentation.ride.rating.RatingView
import com.zebstudios.yaxi.R

/**
 * Each access to these properties calls findViewById again, unlike the Kotlin Android Extensions
 * plugin, which by default caches each view in the activity after its first lookup.
 */
val Activity.receipt_rating_view: RatingView
    get() = findViewById(R.id.receipt_rating_view)

val Activity.receipt_payment_charges_recycler: RecyclerView
    get() = findViewById(R.id.receipt_payment_charges_recycler)

val Activity.receipt_content: View
    get() = findViewById(R.id.receipt_content)

val Activity.receipt_progress: View
    get() = findViewById(R.id.receipt_progress)

val Activity.receipt_error_layout: View
    get() = findViewById(R.id.receipt_error_layout)

val Activity.receipt_error_retry_button: Button
    get() = findViewById(R.id.receipt_error_retry_button)

val Activity.receipt_error_message: TextView
    get() = findViewById(R.id.receipt_error_message)

val Activity.receipt_date: TextView
    get() = findViewById(R.id.receipt_date)

val Activity.receipt_ride_pickup_address: TextView
    get() = findViewById(R.id.receipt_ride_pickup_address)

val Activity.receipt_ride_destination_address: TextView
    get() = findViewById(R.id.receipt_ride_destination_address)

val Activity.receipt_charged_price_text: TextView
    get() = findViewById(R.id.receipt_charged_price_text)

val Activity.receipt_payment_method_text: TextView
    get() = findViewById(R.id.receipt_payment_method_text)

val Activity.receipt_promotion_text: TextView
    get() = findViewById(R.id.receipt_promotion_text)

val Activity.receipt_promotion_container: View
    get() = findViewById(R.id.receipt_promotion_container)

val Activity.receipt_driver_photo: ImageView
    get() = findViewById(R.id.receipt_driver_photo)

val Activity.receipt_driver_name: TextView
    get() = findViewById(R.id.receipt_driver_name)

val Activity.receipt_driver_car: TextView
    get() = findViewById(R.id.receipt_driver_car)

val Activity.receipt_driver_phone: TextView
    get() = findViewById(R.id.receipt_driver_phone)

val Activity.receipt_price_warning_text: TextView
    get() = findViewById(R.id.receipt_price_warning_text)
