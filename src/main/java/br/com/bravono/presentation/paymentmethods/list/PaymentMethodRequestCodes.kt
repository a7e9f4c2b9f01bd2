/*
 * Holds a file-private request code, 1001, for adding payment methods.
 */
package br.com.bravono.presentation.paymentmethods.list

private const val ADD_PAYMENT_METHOD_REQUEST_CODE = 1001
