package br.com.bravono.extension

import java.util.Locale

/**
 * The amount with two decimals after the currency symbol, e.g. "R$ 12.50" (the separator follows
 * the locale).
 */
fun formatPrice(amount: Double?, currencySymbol: String, locale: Locale): String =
    String.format(locale, "%s %.2f", currencySymbol, amount ?: 0.0).trim()
