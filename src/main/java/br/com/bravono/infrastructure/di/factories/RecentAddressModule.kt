package br.com.bravono.infrastructure.di.factories

import br.com.bravono.domain.location.repository.RecentAddressesRepository
import br.com.bravono.infrastructure.repository.RecentAddressesRepositoryImpl

class RecentAddressModule {

    fun provideRecentAddressesRepository() : RecentAddressesRepository {
        return RecentAddressesRepositoryImpl()
    }
}
