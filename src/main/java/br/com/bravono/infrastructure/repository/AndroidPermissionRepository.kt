/*
 * Answers PermissionRepository by asking ContextCompat whether the context holds the permission;
 * anything other than PERMISSION_GRANTED yields false.
 */
package br.com.bravono.infrastructure.repository

import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat

class AndroidPermissionRepository(private val context: Context) : PermissionRepository {

    override fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
