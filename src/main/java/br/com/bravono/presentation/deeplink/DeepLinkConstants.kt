package br.com.bravono.presentation.deeplink

private const val LOGIN_REQUEST_CODE = 1
