/*
 * Sends sign-up requests through AccountService and turns each HTTP reply into a Customer or a
 * domain exception. The request object is serialized to JSON and flattened into a form map of
 * strings, with blank values dropped and an optional migration pair appended. The response code
 * then picks the outcome. OK copies the session's customer fields and BAD_REQUEST separates an
 * existing user from bad parameters. PRECONDITION_FAILED means an invalid phone, and any other
 * code is reported and fails the stream.
 */
package br.com.bravono.infrastructure.repository

import br.com.bravono.domain.voucher.SignUpRequest
import br.com.bravono.domain.customer.repositories.AccountRepository
import br.com.bravono.domain.shared.InvalidPhoneException
import br.com.bravono.domain.shared.MissingOrInvalidParameterException
import br.com.bravono.domain.shared.UserAlreadyExistsException
import br.com.bravono.infrastructure.network.StatusCode
import br.com.bravono.infrastructure.network.response.ride.RideErrorResponse
import br.com.bravono.infrastructure.network.retrofit.AccountService
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser
import br.com.bravono.models.Customer
import org.json.JSONObject

class AccountRepositoryImpl(val service: AccountService) : AccountRepository {

    override fun doSignUp(
        signUpRequest: SignUpRequest,
        migrationParam: String?,
        migrationValue: String?
    ) =
            service
                    .signUp(objectToMap(signUpRequest, migrationParam, migrationValue))
                    .map { response ->
                        when (response.code()) {
                            StatusCode.OK.code -> {
                                val customer = Customer()
                                val session = response.body()
                                // A null body still yields an empty Customer rather than an error,
                                // so callers can receive a Customer with no id or token.
                                if (session != null) {
                                    val data = session.customer
                                    customer.id = data.id
                                    customer.token = data.token
                                    customer.name = data.name
                                    customer.email = data.email
                                    customer.phone = data.phone
                                    customer.referralCode = data.referralCode
                                    customer.countryCode = data.countryCode
                                    customer.photoUrl = data.photoUrl
                                    customer.language = data.language
                                    customer.createdAt = data.createdAt
                                    customer.status = data.status
                                }
                                customer
                            }
                            StatusCode.BAD_REQUEST.code -> {
                                val resp =
                                        JsonParser.fromJson(response.errorBody()?.string(), RideErrorResponse::class.java)
                                when {
                                    // The description must match this exact text. If the error
                                    // body or its description is missing, the null-safe equals
                                    // returns false, so the case falls to
                                    // MissingOrInvalidParameterException.
                                    resp?.error?.description.equals("User already exists.") -> throw UserAlreadyExistsException()
                                    else -> throw MissingOrInvalidParameterException()
                                }
                            }
                            StatusCode.PRECONDITION_FAILED.code -> throw InvalidPhoneException()
                            else -> {
                                // The unexpected code is reported first, and then a bare Throwable
                                // terminates the stream with an error.
                                ErrorReporter.reportMessage("UnexpectedHttpCode ${response.code()}").send()
                                throw Throwable()
                            }
                        }
                    }

    // Turns the item's JSON fields into form parameters, skipping blank values.
    private fun <T> objectToMap(item: T, migrationParam: String?, migrationValue: String?): Map<String, String> {
        val json = JsonParser.toJson(item)
        // LinkedHashMap keeps the JSON key order in the submitted form.
        val formParams: MutableMap<String, String> = LinkedHashMap()
        val jsonObject = JSONObject(json)
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = jsonObject.get(key)
            // Blank values are dropped, so a field serialized as an empty or whitespace-only
            // string is never sent.
            if (value.toString().isBlank()) {
                continue
            }
            // Every kept value is cast to String, so a numeric, boolean or nested field in the
            // serialized request throws ClassCastException here.
            formParams[key] = value as String
        }
        // The pair is added only when the parameter name is non-empty. Its value must then be
        // non-null or the !! throws, and it overwrites any field with the same key.
        if (!migrationParam.isNullOrEmpty()) {
            formParams[migrationParam!!] = migrationValue!!
        }
        return formParams
    }

}
