/*
 * Builds the splash screen's user state from the stored customer's login flag and three runtime
 * permissions, and passes the migration flag through. The repository reads in checkUserState
 * happen inside Single.create, so they run when the Single is subscribed, on the subscriber's
 * scheduler.
 */
package br.com.bravono.presentation.splash

import br.com.bravono.domain.customer.repositories.CustomerRepository
import br.com.bravono.domain.shared.repositories.MigrationRepository
import br.com.bravono.infrastructure.repository.PermissionRepository
import br.com.bravono.models.UserState
import io.reactivex.Single

class SplashInteractor(
    private val customerRepository: CustomerRepository,
    private val permissionRepository: PermissionRepository,
    private val migrationRepository: MigrationRepository
) : SplashContract.Interactor {

    override fun checkUserState(): Single<UserState> {
        // Both values are read only at subscription, so a new subscription reflects any permission
        // granted since the last one.
        return Single.create { singleEmitter ->
            singleEmitter.onSuccess(
                UserState(
                    isUserLoggedIn(),
                    userHasPermissions()
                )
            )
        }
    }

    /**
     * True only when all three permissions are granted; once one is missing, the && chain skips
     * the remaining checks.
     */
    private fun userHasPermissions(): Boolean {
        return permissionRepository.hasPermission("android.permission.ACCESS_COARSE_LOCATION")
                && permissionRepository.hasPermission("android.permission.ACCESS_FINE_LOCATION")
                && permissionRepository.hasPermission("android.permission.READ_PHONE_STATE")
    }

    override fun isMigrationUser(): Boolean {
        return migrationRepository.isMigrationUser()
    }

    private fun isUserLoggedIn(): Boolean {
        return customerRepository.getCustomer().isLoggedIn
    }

}
