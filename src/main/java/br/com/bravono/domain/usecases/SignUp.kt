/*
 * Builds a sign-up request from user input and stored device data, signs it, and sends it through
 * the account repository. The request is first created from the form fields, then a signature
 * string is formed from those same fields and the migration value. Device id, push token,
 * signature, encrypted auth token and IMEI are filled in afterwards, so the request is sent
 * complete.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.voucher.SignUpInfo
import br.com.bravono.domain.voucher.SignUpRequest
import br.com.bravono.domain.customer.repositories.AccountRepository
import br.com.bravono.domain.customer.repositories.PreferenceRepository
import br.com.bravono.domain.shared.repositories.MigrationRepository
import br.com.bravono.infrastructure.service.utils.CryptoUtils
import br.com.bravono.models.Customer
import io.reactivex.Observable

class SignUp(private val remoteRepository: AccountRepository,
             private val preferenceRepository: PreferenceRepository,
             private val migrationRepository: MigrationRepository) {
    fun execute(signUpInfo: SignUpInfo, imei: String): Observable<Customer> {
        // referralFlag is "1" when a referral code is present and "" when it is null or empty.
        val request = SignUpRequest(signUpInfo.firstName,
            signUpInfo.lastName,
            signUpInfo.email,
            signUpInfo.password,
            extractPhone(signUpInfo.phone),
            signUpInfo.birthDate,
            referralFlag = if(signUpInfo.referralCode.isNullOrEmpty()) "" else "1",
            referralCode = signUpInfo.referralCode)

        // Fields join with "~" in a fixed order, and the migration value follows email with no
        // separator; phone here is already stripped, so any change in order or cleaning changes
        // the hash.
        val stringToSign = with(request) {
            firstName + "~" + birthDate + "~" + lastName + "~" + phone + "~" + password + "~" +
                email + migrationRepository.getMigrationValue()
        }
        with(request) {
            deviceId = preferenceRepository.deviceId()
            pushToken = preferenceRepository.pushToken()
            signature = CryptoUtils.hash(stringToSign)
            authToken = CryptoUtils.encrypt(preferenceRepository.authToken())
            this.imei = imei
        }

        return remoteRepository.doSignUp(request, migrationRepository.getMigrationParam(), migrationRepository.getMigrationValue())

    }

    private fun extractPhone(phone: String?): String? {
        // Removes spaces and hyphens, so "11 9876-5432" becomes "1198765432"; a null phone stays
        // null.
        return phone?.replace(Regex("[ -]"), "")
    }
}
