/*
 * Builds repository instances by hand, outside any Dagger module, from the application context
 * held by EasyApp.instance.
 */
package br.com.bravono.infrastructure.di

import br.com.bravono.MigrationRepositoryImp
import br.com.bravono.application.EasyApp
import br.com.bravono.domain.shared.repositories.MigrationRepository
import br.com.bravono.infrastructure.repository.AndroidPermissionRepository
import br.com.bravono.infrastructure.repository.PermissionRepository

object Injection {

    /**
     * JvmStatic exposes these as static methods to Java callers, and each call constructs a fresh
     * repository because nothing is cached.
     */
    @JvmStatic
    fun providePermissionRepository(): PermissionRepository {
        val context = EasyApp.instance.applicationContext
        return AndroidPermissionRepository(context)
    }

    @JvmStatic
    fun provideMigrationRepository(): MigrationRepository {
        val context = EasyApp.instance.applicationContext
        return MigrationRepositoryImp(context)
    }
}
