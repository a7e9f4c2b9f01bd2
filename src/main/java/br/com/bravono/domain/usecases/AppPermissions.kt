/*
 * Emits in a Single whether the repository grants coarse location, fine location and phone state;
 * one missing permission gives false.
 */
package br.com.bravono.domain.usecases

import android.Manifest
import br.com.bravono.infrastructure.repository.PermissionRepository
import io.reactivex.Single

class AppPermissions(private val repository: PermissionRepository) {

    fun execute(): Single<Boolean> {
        // Single.just takes a computed value, so the checks run when execute is called, not on
        // subscription.
        return Single.just(userHasPermissions())
    }

    private fun userHasPermissions(): Boolean {
        return repository.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) &&
            repository.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) &&
            repository.hasPermission(Manifest.permission.READ_PHONE_STATE)
    }
}
