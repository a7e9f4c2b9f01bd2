/*
 * Declares the Retrofit call that fetches the positions of drivers near a coordinate.
 */
package br.com.bravono.infrastructure.network.retrofit

import br.com.bravono.infrastructure.network.response.driver.DriverPositions
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface DriverConnectService {

    /**
     * The coordinate goes out as latitude and longitude query parameters. With the Response
     * wrapper, a non-2xx status still reaches the subscriber as a value.
     */
    @GET("/driver/nearby")
    fun retrieveNearbyDrivers(@Query("latitude") lat: Double,
                              @Query("longitude") lng: Double): Single<Response<DriverPositions>>
}
