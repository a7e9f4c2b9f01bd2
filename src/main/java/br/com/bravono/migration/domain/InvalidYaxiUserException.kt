package br.com.bravono.migration.domain

/**
 * No usable Yaxi user data was found on the device.
 */
class InvalidYaxiUserException : Throwable()
