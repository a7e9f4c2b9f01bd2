/*
 * Keys for the sign-up screen's saved state, a result code and Facebook login permissions.
 */
package br.com.bravono.presentation.account.create

private const val RESULT_CODE_COUNTRY_CODE = 2

private const val STATE_COUNTRY_CODE = "country_code"
private const val STATE_SOCIAL_TOKEN = "social_token"
private const val STATE_PHONE_VERIFIED = "phone_verified"
private const val STATE_AREA_LOADED = "area_loaded"

private const val FACEBOOK_EMAIL_PERMISSION = "email"

/**
 * Requests the public profile together with the email permission.
 */
val FACEBOOK_PERMISSIONS = listOf("public_profile", FACEBOOK_EMAIL_PERMISSION)
