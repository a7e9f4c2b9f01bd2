/*
 * Single-method callback fired to add a card, carrying one boolean flag.
 */
package br.com.bravono.presentation.ride.call.payment

interface OnSelectAddCard {
    fun onAddCard(isVisaCheckoutEnabled: Boolean)
}
