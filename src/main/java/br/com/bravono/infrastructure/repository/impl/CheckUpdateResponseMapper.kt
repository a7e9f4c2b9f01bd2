/*
 * Turns a raw HTTP response from the version check into either the installed app's version name or
 * an error, for use as an RxJava mapping function.
 */
package br.com.bravono.infrastructure.repository.impl

import br.com.bravono.domain.shared.UpdateAppError
import br.com.bravono.infrastructure.network.StatusCode
import br.com.bravono.infrastructure.service.utils.AppVersionProvider
import io.reactivex.functions.Function
import retrofit2.Response

/**
 * Mapper class for check update response
 */
object CheckUpdateResponseMapper : Function<Response<Any>, String> {

    override fun apply(response: Response<Any>): String {
        // A success returns the local version name and ignores the body; UNSUPPORTED_MEDIA_TYPE
        // raises UpdateAppError, and any other status raises a bare Throwable.
        return when {
            response.isSuccessful -> AppVersionProvider.getVersionName()
            response.code() == StatusCode.UNSUPPORTED_MEDIA_TYPE.code -> throw UpdateAppError()
            else -> throw Throwable()
        }
    }

}
