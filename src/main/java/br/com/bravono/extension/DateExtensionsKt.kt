/*
 * Date helpers: day arithmetic, comparisons, the month and year of a date, the last instant of a
 * month, strict validation of a date text against a pattern, and a date formatted for a locale.
 */
@file:JvmName("DateExtensionsKt")

package br.com.bravono.extension

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

private const val DISPLAY_DATE_PATTERN = "dd MMM yyyy - HH:mm"

fun Date.plusDays(days: Int): Date = Calendar.getInstance().run {
    time = this@plusDays
    add(Calendar.DAY_OF_MONTH, days)
    time
}

fun Date.minusDays(days: Int): Date = plusDays(-days)

infix fun Date.isAfter(other: Date): Boolean = after(other)

infix fun Date.isBefore(other: Date): Boolean = before(other)

/**
 * The month of the date as Calendar counts it (January is 0) and its year.
 */
fun Date.toMonthAndYear(): Pair<Int, Int> = Calendar.getInstance().run {
    time = this@toMonthAndYear
    Pair(get(Calendar.MONTH), get(Calendar.YEAR))
}

/**
 * The last millisecond of the given month (Calendar numbering, January is 0) of the given year,
 * in the time zone of the calendar that holds [date].
 */
fun resolveDate(date: Date, year: Int, month: Int): Date = Calendar.getInstance().run {
    time = date
    set(Calendar.DAY_OF_MONTH, 1)
    set(Calendar.YEAR, year)
    set(Calendar.MONTH, month)
    set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
    set(Calendar.HOUR_OF_DAY, getActualMaximum(Calendar.HOUR_OF_DAY))
    set(Calendar.MINUTE, getActualMaximum(Calendar.MINUTE))
    set(Calendar.SECOND, getActualMaximum(Calendar.SECOND))
    set(Calendar.MILLISECOND, getActualMaximum(Calendar.MILLISECOND))
    time
}

/**
 * True when the whole text is a real date in [pattern], e.g. "12/2025" for "MM/yyyy"; "13/2025"
 * and null are not.
 */
fun String?.isValidDate(pattern: String): Boolean {
    if (this.isNullOrBlank()) return false
    val format = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }
    val position = ParsePosition(0)
    return format.parse(this, position) != null && position.index == length
}

fun formatDate(date: Date?, locale: Locale): String =
    date?.let { SimpleDateFormat(DISPLAY_DATE_PATTERN, locale).format(it) } ?: ""
