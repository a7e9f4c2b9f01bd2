/*
 * Declares the Retrofit call that fetches the ride history for one month of one year.
 */
package br.com.bravono.infrastructure.network.retrofit

import br.com.bravono.infrastructure.network.response.ride.RidesHistoryResponse
import io.reactivex.Maybe
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface RidesService {

    /**
     * The month and year are sent as integer query parameters. The Response wrapper keeps non-2xx
     * statuses readable.
     */
    @GET("/ride/rideshistory/")
    fun getRides(@Query("month") month: Int,
                 @Query("year") year: Int): Maybe<Response<RidesHistoryResponse>>
}
