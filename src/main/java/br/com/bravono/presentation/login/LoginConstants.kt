/*
 * File-private constants: an outdated-version HTTP status code and a minimum password length.
 */
package br.com.bravono.presentation.login

private const val OUTDATED_VERSION_STATUS_CODE = 415
private const val MIN_PASSWORD_LENGTH = 4
