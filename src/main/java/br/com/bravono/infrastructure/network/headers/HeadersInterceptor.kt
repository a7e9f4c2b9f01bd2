/*
 * Gives OkHttp interceptors a shared intercept, so implementers supply only headers; a null map
 * lets the original request through unchanged.
 */
package br.com.bravono.infrastructure.network.headers

import br.com.bravono.infrastructure.network.interceptor.addHeaders
import okhttp3.Interceptor
import okhttp3.Response

interface HeadersInterceptor : Interceptor {
    val headers: Map<String, String>?

    override fun intercept(chain: Interceptor.Chain): Response? {
        val authenticatedRequest = headers?.let { chain.addHeaders(headers = it) }
        return (authenticatedRequest ?: chain.request())?.let { chain.proceed(it) }
    }
}
