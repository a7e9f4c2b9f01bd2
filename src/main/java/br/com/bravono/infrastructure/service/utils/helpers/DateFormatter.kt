/*
 * Formats dates in three fixed text patterns using shared SimpleDateFormat instances created once
 * with the device's default locale. The first two patterns render in the default time zone.
 */
package br.com.bravono.infrastructure.service.utils.helpers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateFormatter{
    private val ddMMMHHmm = SimpleDateFormat("dd MMM HH:mm", Locale.getDefault())
    private val hhMM = SimpleDateFormat("HH:mm", Locale.getDefault())
    private val adyenDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())

    @JvmStatic
    fun formatAsDayMonthLiteralHourAndMinute(date: Date): String{
        return ddMMMHHmm.format(date);
    }

    @JvmStatic
    fun formatAsHourAndMinutes(date: Date):String{
        return hhMM.format(date)
    }

    @JvmStatic
    fun formatAsAdyenFormat(date: Date): String{
        // The zone is set to UTC on every call before formatting, so the literal Z suffix agrees
        // with the time actually printed.
        adyenDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return adyenDateFormat.format(date)
    }
}
