/*
 * Maps network payment responses into domain Voucher objects. PaymentOptions becomes one voucher
 * with its listed payment methods, default method, discount promotion and services. PaymentMethods
 * becomes a voucher with a single method. Type names go through one private parser, so unknown
 * names never throw, and every voucher built here is marked valid.
 */
@file:JvmName("VoucherConverter")

package br.com.bravono.infrastructure.network.converter.voucher

import br.com.bravono.domain.ride.model.PaymentMethod
import br.com.bravono.domain.ride.model.PaymentMethodType
import br.com.bravono.domain.ride.model.Promotion
import br.com.bravono.domain.ride.model.Service
import br.com.bravono.domain.ride.model.Voucher
import br.com.bravono.infrastructure.network.response.common.PaymentMethods
import br.com.bravono.infrastructure.network.response.common.PaymentOptions

fun PaymentOptions.convertToVoucherModel(): Voucher {
    val code = note

    val paymentMethodOption = paymentMethods
    // A missing payment method block leaves this list null, not empty; each entry, even a null
    // one, still yields a PaymentMethod.
    val paymentMethods: List<PaymentMethod>? = paymentMethodOption?.values?.map {
        it.convertToPaymentMethodModel()
    }

    val defaultPaymentMethod = paymentMethodOption?.defaultValue

    // Only the default's type is kept, with no title, unlike the entries in the list.
    val paymentMethod = PaymentMethod(paymentMethodType = defaultPaymentMethod.toPaymentMethodType())

    val promotion = Promotion(discount = this.discount)

    val services = this.serviceFilter.map { serviceFilter ->
        Service(serviceFilter)
    }

    val message = this.message

    return Voucher(
        code = code,
        paymentMethods = paymentMethods,
        defaultPayment = paymentMethod,
        promotion = promotion,
        services = services,
        message = message,
        valid = true)

}

// Falls back to MONEY when the name is missing or not a known type.
private fun String?.toPaymentMethodType(): PaymentMethodType {
    return try {
        // A null name is replaced by MONEY's own name so valueOf succeeds; otherwise the name is
        // upper-cased first, e.g. "money" becomes "MONEY".
        PaymentMethodType.valueOf(this?.toUpperCase() ?: PaymentMethodType.MONEY.name)
    } catch (e: Exception) {
        PaymentMethodType.MONEY
    }
}

private fun PaymentOptions.FilterParam?.convertToPaymentMethodModel(): PaymentMethod {
    return PaymentMethod(
        paymentMethodType = this?.param.toPaymentMethodType(),
        title = this?.text)
}

fun convertToVoucherModels(vouchersResult: Array<PaymentMethods>): List<Voucher?> {
    return vouchersResult.map { voucherByPaymentMethod ->
        voucherByPaymentMethod.convertToVoucherModel()
    }
}

/**
 * Returns null only for a null receiver; otherwise the code and description come from the nested
 * voucher.
 */
fun PaymentMethods?.convertToVoucherModel(): Voucher? {
    return this?.let {
        val paymentMethod = PaymentMethod(
            paymentMethodType = it.method.toPaymentMethodType(),
            title = it.translation)

        Voucher(
            code = it.voucher.code,
            paymentMethods = listOf(paymentMethod),
            message = it.voucher.description,
            valid = true)
    }
}
