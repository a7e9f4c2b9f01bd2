/*
 * Fills an endpoint result from a (body, status code) pair. Any exception while doing so is logged
 * and passed to the result's setError instead of being thrown.
 */
package br.com.bravono.infrastructure.network.shared

import android.util.Log
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult

class EasyResponseParser {

    fun <R : AbstractEndpointResult> parseToResult(response: Pair<String?, Int>, actualResult: R) {
        try {
            setResult(response, actualResult)
        } catch (exception: Exception) {
            Log.e(EasyResponseParser::class.java.simpleName, exception.message, exception)
            setErrorToResult(exception, actualResult)
        }
    }

    private fun <R : AbstractEndpointResult> setErrorToResult(exception: Exception, result: R) {
        result.setError(exception)
    }

    private fun <R : AbstractEndpointResult> setResult(pair: Pair<String?, Int>, result: R) {
        val response = pair.first
        // The status code is set first, so it is kept even if parseBody throws.
        result.setStatusCode(pair.second)
        result.parseBody(response)
    }
}
