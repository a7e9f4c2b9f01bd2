package br.com.bravono.domain.voucher

/**
 * The fields of a new account as sent to the server. Empty values are left out of the request.
 */
class SignUpRequest(
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val password: String?,
    val phone: String?,
    val birthDate: String?,
    val referralFlag: String? = null,
    val referralCode: String? = null
) {
    var deviceId: String? = null
    var pushToken: String? = null
    var signature: String? = null
    var authToken: String? = null
    var imei: String? = null
}
