package br.com.bravono.infrastructure.repository

/**
 * Tells whether the app holds a runtime permission.
 */
interface PermissionRepository {

    fun hasPermission(permission: String): Boolean
}
