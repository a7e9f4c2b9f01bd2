/*
 * Declares the Retrofit call that registers a new customer by posting form fields.
 */
package br.com.bravono.infrastructure.network.retrofit

import br.com.bravono.infrastructure.network.response.customer.Session
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AccountService {

    /**
     * Each map entry is sent as one form field, and the raw Response keeps the status code
     * readable.
     */
    @FormUrlEncoded
    @POST("customer")
    fun signUp(@FieldMap signUpRequest: Map<String, String>): Observable<Response<Session>>

}
