/*
 * Property key names shared by the Adjust event argument classes.
 */
package br.com.bravono.presentation.tracking.adjust.event.args

object AdjustKeys {
    const val USER_ID = "user_id"
    const val PAYMENT_OPTION = "payment_option"
    const val RIDE_ID = "ride_id"
}
