/*
 * Declares the Retrofit call that loads campaign notifications for one customer.
 */
package br.com.bravono.infrastructure.network.retrofit

import br.com.bravono.infrastructure.network.response.notification.NotificationResponse
import io.reactivex.Maybe
import retrofit2.http.GET
import retrofit2.http.Path

interface NotificationService {

    /**
     * There is no Response wrapper, so a non-2xx status reaches the subscriber as an error.
     */
    @GET("/customer/{customerId}/campaign")
    fun loadNotifications(@Path("customerId") id: String): Maybe<List<NotificationResponse>>

}
