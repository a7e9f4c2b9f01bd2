/*
 * Turns the numbers the app gets from the server and the calendar into its own types: an HTTP code
 * into its StatusCode (NoSuchElementException when the app has none for it) or into the error
 * reported for it, and a Calendar month into a Month.
 */
@file:JvmName("DateUtils")

package br.com.bravono.extension

import br.com.bravono.domain.ride.model.Month
import br.com.bravono.infrastructure.network.StatusCode
import br.com.bravono.infrastructure.network.exception.FailureResponseException

fun Int.toStatusCode(): StatusCode = StatusCode.values().first { it.code == this }

fun Int.toErrorMessage(): String = "Unexpected status code: $this"

fun Int.toException(): Throwable = FailureResponseException(this)

/**
 * The receiver counts months as Calendar does: January is 0.
 */
fun Int.toMonth(): Month = Month.values()[this]
