/*
 * Thrown by withPermissions; the message joins every requested permission with ", ".
 */
package br.com.bravono.presentation.extensions

class PermissionsNotGrantedException(vararg permissions: String) : Exception(
        "Some of the following permissions %s is not granted".format(
                permissions.joinToString(", ")
        )
)
