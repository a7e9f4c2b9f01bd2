package br.com.bravono.model

/**
 * A user of the former Yaxi app, read from the JSON that app left in the preferences and synced to
 * a customer on migration. Every field defaults to empty, so a field missing in the JSON reads "".
 */
data class User(
    val uuid: String = "",
    val email: String = "",
    val password: String = "",
    val token: String = "",
    val phone: String = "",
    val name: String = ""
)
