/*
 * File-private constants: a voucher endorsement key and a maximum distance.
 */
package br.com.bravono.presentation.home

private const val VOUCHER_ENDORSEMENT = "voucher_endorsement"
private const val MAX_DISTANCE = 150
