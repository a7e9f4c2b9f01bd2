/*
 * Declares the Retrofit call that fetches the receipt of one ride by its id, emitted once.
 */
package br.com.bravono.infrastructure.network.retrofit

import br.com.bravono.infrastructure.entity.ReceiptEntity
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface ReceiptService {

    @GET("/passenger/rides/{id}/receipt")
    fun getReceipt(@Path("id") id: String): Single<ReceiptEntity>
}
