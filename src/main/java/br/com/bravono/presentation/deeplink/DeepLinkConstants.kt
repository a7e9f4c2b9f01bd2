/*
 * Holds the module-internal request code, 1, for the login request.
 */
package br.com.bravono.presentation.deeplink

internal const val LOGIN_REQUEST_CODE = 1
