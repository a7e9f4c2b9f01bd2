/*
 * Converts a Month to its zero-based enum declaration index, so the first constant gives 0.
 */
package br.com.bravono.domain.ride.model

fun Month.toDateMonth(): Int {
    return ordinal
}
