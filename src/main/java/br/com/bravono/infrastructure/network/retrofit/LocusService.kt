/*
 * Retrofit declarations of four GETs: search, reverse geocoding, details at a caller-supplied URL,
 * and a route between two points. All but the route answer with an array of LocusResponse.
 */
package br.com.bravono.infrastructure.network.retrofit

import br.com.bravono.infrastructure.network.response.location.LocusResponse
import br.com.bravono.infrastructure.network.response.location.LocusRouteResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Locus host: address search, reverse geocoding and routes.
 */
interface LocusService {

    /**
     * Latitude and longitude are optional here; a null one is left out of the query.
     */
    @GET("/search")
    fun searchAddresses(@Query("q") query: String,
                        @Query("lat") latitude: Double?,
                        @Query("lng") longitude: Double?): Single<Array<LocusResponse>>

    @GET("/reverse")
    fun getAddress(@Query("lat") latitude: Double,
                   @Query("lng") longitude: Double): Single<Array<LocusResponse>>

    @GET
    fun getAddressDetails(@Url url: String): Single<Array<LocusResponse>>

    @GET("/route")
    fun getRoute(@Query("origin_lat") originLatitude: Double,
                 @Query("origin_lng") originLongitude: Double,
                 @Query("destination_lat") destinationLatitude: Double,
                 @Query("destination_lng") destinationLongitude: Double): Single<LocusRouteResponse>
}
