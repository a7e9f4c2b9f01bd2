/*
 * Extension helpers that append each entry of a header map to an OkHttp request.
 */
package br.com.bravono.infrastructure.network.interceptor

import okhttp3.Interceptor
import okhttp3.Request

fun Request.Builder.addHeaders(headers: Map<String, String>) = this.apply {
    for (header in headers) {
        addHeader(header.key, header.value)
    }
}

/**
 * Returns a rebuilt copy of the chain's current request with the headers added.
 */
fun Interceptor.Chain.addHeaders(headers: Map<String, String>) =
    request()?.newBuilder()?.addHeaders(headers)?.build()
