/*
 * Retrofit declaration of one GET for fare estimates between a pickup and a destination in an
 * area, emitted as an RxJava Single.
 */
package br.com.bravono.infrastructure.network.retrofit

import br.com.bravono.infrastructure.network.response.ride.FareEstimatesResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface FareEstimateService {

    /**
     * The Single wraps a Response, so HTTP error codes arrive as values to check rather than as
     * errors. A null surge id leaves that query out.
     */
    @GET("/fare-estimate")
    fun getFares(@Query("area") areaCode: String,
                 @Query("pickup_latitude") pickupLatitude: Double,
                 @Query("pickup_longitude") pickupLongitude: Double,
                 @Query("destination_latitude") destinationLatitude: Double,
                 @Query("destination_longitude") destinationLongitude: Double,
                 @Query("formula_detail") formulaDetail: Boolean,
                 @Query("surge_multiplier_id") surgeMultiplierId: String?): Single<Response<FareEstimatesResponse>>
}
