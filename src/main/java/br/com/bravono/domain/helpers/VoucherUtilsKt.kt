/*
 * Enables or disables a voucher in place, by payment method or by service, and returns the same
 * voucher so calls can be chained. A null voucher passes through unchanged.
 */
@file:JvmName("VoucherUtilsKt")

package br.com.bravono.domain.helpers

import br.com.bravono.domain.ride.model.PaymentMethod
import br.com.bravono.domain.ride.model.Service
import br.com.bravono.domain.ride.model.Voucher

fun Voucher?.setEnableOrDisabledBy(
    paymentMethod: PaymentMethod?
) : Voucher?{
  this?.apply {
    // Enabled only if one of the voucher's payment methods has the same id.
    isEnabled = allowedToBeUsedWith(paymentMethod)
  }
  return this;
}

fun Voucher?.setEnableOrDisabledBy(
    service: Service?
) : Voucher?{
  this?.apply {
    // Enabled only if some voucher service shares the given service's type. A null services list
    // disables the voucher.
    isEnabled = (this.services?.find { it.serviceType == service?.serviceType } != null)
  }
  return this;
}

fun Voucher?.hasPaymentMethods() =
    this?.paymentMethods.isNullOrEmpty().not()

fun Voucher?.allowedToBeUsedWith(paymentMethod: PaymentMethod?) : Boolean{
  // A null voucher or null payment-method list gives false.
  return this?.paymentMethods?.find { it.id == paymentMethod?.id } != null
}

fun Voucher?.containsPaymentMethod(paymentMethod: PaymentMethod?) = allowedToBeUsedWith(paymentMethod)
