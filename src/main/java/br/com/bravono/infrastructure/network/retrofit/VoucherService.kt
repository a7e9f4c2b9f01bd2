/*
 * Retrofit declarations for the voucher endpoints; each call returns an Observable of the whole
 * Response, so callers get the HTTP status along with the parsed body, which is an array of
 * PaymentMethods or a single PaymentOptions.
 */
package br.com.bravono.infrastructure.network.retrofit

import br.com.bravono.infrastructure.network.response.common.PaymentMethods
import br.com.bravono.infrastructure.network.response.common.PaymentOptions
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface VoucherService {

    /**
     * Sends no arguments; the body is read as an array of PaymentMethods.
     */
    @GET("/voucher/by-payment-method")
    fun retrieveVouchersByPaymentMethod(): Observable<Response<Array<PaymentMethods>>>

    /** The arguments arrive already URI-encoded. */
    @GET("/voucher/{areaCode}/{paymentMethodType}/{voucherCode}")
    fun retrieveVoucherDetails(@Path("areaCode", encoded = true) areaCode: String,
                               @Path("paymentMethodType", encoded = true) paymentMethodType: String,
                               @Path("voucherCode", encoded = true) voucherCode: String): Observable<Response<PaymentOptions>>
}
