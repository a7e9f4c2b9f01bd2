/*
 * Declares the Retrofit call that looks up a service area from a geohash.
 */
package br.com.bravono.infrastructure.network.retrofit

import br.com.bravono.infrastructure.network.response.config.AreaResponse
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface ConfigService {

    /**
     * The leading slash resolves this path from the host root, ignoring any path in the base URL.
     */
    @GET("/area/by-geohash/{geoHash}")
    fun getAreaByGeoHash(@Path("geoHash") geoHash: String): Observable<Response<AreaResponse>>

}
