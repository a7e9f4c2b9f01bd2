package br.com.bravono.migration.infrastructure.network

import br.com.bravono.infrastructure.network.response.customer.Session
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Imports a customer of the old Yaxi app into this backend.
 */
interface CustomerMigrationService {

    @FormUrlEncoded
    @POST("/customer/yaxi-sync")
    fun syncYaxiUser(@Field("email") email: String?,
                     @Field("password") password: String?): Single<Response<Session>>
}
