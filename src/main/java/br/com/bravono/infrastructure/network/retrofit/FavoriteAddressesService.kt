/*
 * Retrofit declarations that save, update or delete a favourite. Save and update send the map's
 * entries as form fields.
 */
package br.com.bravono.infrastructure.network.retrofit

import br.com.bravono.infrastructure.network.response.customer.FavoritePlace
import io.reactivex.Single
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Each call answers with the customer's whole list of favourites.
 */
interface FavoriteAddressesService {

    @FormUrlEncoded
    @POST("/customer/favorite")
    fun save(@FieldMap favorite: Map<String, String>): Single<Array<FavoritePlace>>

    /**
     * The id fills the path segment, and each entry of the map becomes one form-encoded field.
     */
    @FormUrlEncoded
    @PUT("/customer/favorite/{id}")
    fun update(@Path("id") id: Long?, @FieldMap favorite: Map<String, String>): Single<Array<FavoritePlace>>

    @DELETE("/customer/favorite/{id}")
    fun delete(@Path("id") id: Long?): Single<Array<FavoritePlace>>
}
