/*
 * Collects each query parameter name with its first value into a map.
 */
package br.com.bravono.extension

import android.net.Uri

fun Uri.getQueries(): Map<String, String> = queryParameterNames.map { it to getQueryParameter(it) }.toMap()
