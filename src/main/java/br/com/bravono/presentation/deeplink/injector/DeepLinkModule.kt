/*
 * Supplies the deep link screen's presenter to Dagger, building it from the injected customer
 * repository.
 */
package br.com.bravono.presentation.deeplink.injector

import br.com.bravono.domain.customer.repositories.CustomerRepository
import br.com.bravono.infrastructure.di.annotation.ActivityScope
import br.com.bravono.presentation.deeplink.DeepLinkContract
import br.com.bravono.presentation.deeplink.DeepLinkPresenter
import dagger.Module
import dagger.Provides

/**
 * Module that provides the presenter of the deep link screen.
 */
@Module
class DeepLinkModule {

    /**
     * With ActivityScope, the component that holds this scope reuses one presenter instead of
     * building a new one for each injection.
     */
    @Provides
    @ActivityScope
    fun provideDeepLinkPresenter(customerRepository: CustomerRepository): DeepLinkContract.Presenter = DeepLinkPresenter(customerRepository)
}
