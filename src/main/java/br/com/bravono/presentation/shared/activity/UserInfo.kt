/*
 * Returns a UserArgs' name, email and phone number as a Triple, in that order.
 */
package br.com.bravono.presentation.shared.activity

fun UserArgs.getUserInfo() : Triple<String, String, String> {
    return Triple(this.name, this.email, this.phoneNumber)
}
