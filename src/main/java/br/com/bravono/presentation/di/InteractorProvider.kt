/*
 * Builds the splash interactor by hand, outside the Dagger graph. It combines a customer
 * repository obtained with the application instance, a permission repository and a migration
 * repository, and returns a new interactor on every call.
 */
package br.com.bravono.presentation.di

import br.com.bravono.application.EasyApp
import br.com.bravono.infrastructure.di.Injection
import br.com.bravono.presentation.home.Injector
import br.com.bravono.presentation.splash.SplashContract
import br.com.bravono.presentation.splash.SplashInteractor

object InteractorProvider {

    fun provideSplashInteractor(): SplashContract.Interactor {
        return SplashInteractor(Injector.provideCustomerRepository(EasyApp.instance),
                Injection.providePermissionRepository(), Injection.provideMigrationRepository())
    }
}
