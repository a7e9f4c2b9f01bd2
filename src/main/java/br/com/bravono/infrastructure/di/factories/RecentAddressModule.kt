/*
 * Provides an unscoped RecentAddressesRepositoryImpl, created with no dependencies and new for
 * every injection.
 */
package br.com.bravono.infrastructure.di.factories

import br.com.bravono.domain.location.repository.RecentAddressesRepository
import br.com.bravono.infrastructure.repository.RecentAddressesRepositoryImpl
import dagger.Module
import dagger.Provides

@Module
class RecentAddressModule {

    @Provides

    fun provideRecentAddressesRepository() : RecentAddressesRepository {
        return RecentAddressesRepositoryImpl()
    }
}
