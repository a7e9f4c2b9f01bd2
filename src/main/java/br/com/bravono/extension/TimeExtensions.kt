/*
 * Turns second-based Long timestamps into Date by multiplying by 1,000.
 */
package br.com.bravono.extension

import java.util.Date

private const val THOUSAND = 1_000L

// The receiver is a timestamp in seconds.
fun Long.toDate(): Date = Date(this.toMilliseconds())

private fun Long.toMilliseconds(): Long = this * THOUSAND
