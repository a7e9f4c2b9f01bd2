/*
 * Converts a stored ReceiptEntity into the Receipt domain model, mapping the nested charge, driver
 * and payment entities through private helpers so only toReceipt is visible outside. Fields are
 * copied as they are; the only wrapping is the count, which becomes a ReceiptCount.
 */
package br.com.bravono.infrastructure.entity.receipt

import br.com.bravono.infrastructure.entity.ChargeEntity
import br.com.bravono.infrastructure.entity.DriverEntity
import br.com.bravono.infrastructure.entity.PaymentEntity
import br.com.bravono.infrastructure.entity.ReceiptEntity
import br.com.bravono.models.Receipt
import br.com.bravono.models.ReceiptCharge
import br.com.bravono.models.ReceiptCount
import br.com.bravono.models.ReceiptDriver
import br.com.bravono.models.ReceiptPayment

fun ReceiptEntity.toReceipt() = Receipt(
    id,
    date,
    address,
    charge.toReceiptCharge(),
    driver.toReceiptDriver(),
    total,
    type,
    count = ReceiptCount(count),
    note = note,
    destination = destination,
    rating = rating
)

private fun ChargeEntity.toReceiptCharge() = ReceiptCharge(
    amount = amount,
    currency = currency,
    payments = payments.map { it.toReceiptPayment() },
    title = title
)

private fun DriverEntity.toReceiptDriver() = ReceiptDriver(
    plate = plate,
    id = id,
    photo = photo,
    name = name,
    rating = rating,
    phone = phone
)

private fun PaymentEntity.toReceiptPayment() = ReceiptPayment(
    type = type,
    value = value
)
