package br.com.bravono.domain.usecases

import br.com.bravono.domain.shared.InvalidCountryCodeException
import br.com.bravono.domain.shared.InvalidPhoneException
import br.com.bravono.domain.shared.SignUpException
import br.com.bravono.models.CountryCode
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import io.reactivex.Observable

/**
 * Checks that a country is chosen and that the number is a valid phone number of that country.
 * Emits true, or fails with a SignUpException naming the field in error.
 */
class ValidatePhone {

    fun execute(params: Params): Observable<Boolean> = Observable.fromCallable {
        val countryCode = params.countryCode ?: throw SignUpException(listOf(InvalidCountryCodeException()))
        if (!isValidPhone(countryCode, params.phoneNumber)) {
            throw SignUpException(listOf(InvalidPhoneException()))
        }
        true
    }

    private fun isValidPhone(countryCode: CountryCode, phoneNumber: String?): Boolean {
        if (phoneNumber.isNullOrBlank()) return false
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        return try {
            phoneNumberUtil.isValidNumber(phoneNumberUtil.parse(countryCode.dialCode + phoneNumber, countryCode.code))
        } catch (e: NumberParseException) {
            false
        }
    }

    data class Params(val countryCode: CountryCode?, val phoneNumber: String?)
}
