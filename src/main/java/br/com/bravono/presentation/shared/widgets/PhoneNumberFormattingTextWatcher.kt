package br.com.bravono.presentation.shared.widgets

import java.util.Locale

/**
 * Formats a phone number as it is typed, after the numbering plan of a country (its two-letter
 * ISO code); without a code, after the one of the default locale.
 */
class PhoneNumberFormattingTextWatcher(countryCode: String? = null) :
        android.telephony.PhoneNumberFormattingTextWatcher(countryCode ?: Locale.getDefault().country)
