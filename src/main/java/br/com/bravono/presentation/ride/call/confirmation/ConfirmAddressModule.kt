/*
 * Wires the address-confirmation screen into Dagger. One binding builds the interactor from the
 * favorite-address and customer repositories. The other builds the presenter around that
 * interactor, together with use cases, repositories and a scheduler provider. When a presenter is
 * requested, Dagger resolves the interactor binding first. The customer repository goes to both
 * objects.
 */
package br.com.bravono.presentation.ride.call.confirmation

import br.com.bravono.application.SchedulerProvider
import br.com.bravono.domain.config.repositories.CreditCardRepository
import br.com.bravono.domain.voucher.VoucherRepository
import br.com.bravono.presentation.di.module.VOUCHER_REPOSITORY
import br.com.bravono.domain.customer.repositories.CustomerRepository
import br.com.bravono.domain.location.repository.FavoriteAddressesRepository
import br.com.bravono.domain.usecases.AddFavoriteAddress
import br.com.bravono.domain.usecases.DestroySession
import br.com.bravono.domain.usecases.GetFareEstimate
import br.com.bravono.domain.usecases.IsRecentAddress
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class ConfirmAddressModule {

    /**
     * Returns the implementation typed as the contract interface, so consumers depend only on
     * ConfirmAddressContract.Interactor. Both providers are unscoped, so each injection builds a
     * new instance.
     */
    @Provides
    fun provideConfirmAddressInteractor(favoriteAddressesRepository: FavoriteAddressesRepository,
                                        customerRepository: CustomerRepository): ConfirmAddressContract.Interactor =
            ConfirmAddressModelImpl(favoriteAddressesRepository, customerRepository)

    /**
     * The suppression silences the static-analysis limit on these nine parameters. They are passed
     * positionally, so their order must match ConfirmationPresenter's constructor.
     */
    @Provides
    @Suppress("LongParameterList")
    fun provideConfirmAddressPresenter(interactor: ConfirmAddressContract.Interactor,
                                       addFavoriteAddress: AddFavoriteAddress,
                                       creditCardRepository: CreditCardRepository,
                                       @Named(VOUCHER_REPOSITORY) voucherDataSource: VoucherRepository,
                                       customerRepository: CustomerRepository,
                                       schedulerProvider: SchedulerProvider,
                                       getFareEstimate: GetFareEstimate,
                                       isRecentAddress: IsRecentAddress,
                                       destroySession: DestroySession): ConfirmAddressContract.Presenter =
            ConfirmationPresenter(interactor, addFavoriteAddress,
                    creditCardRepository, voucherDataSource, customerRepository, schedulerProvider, getFareEstimate,
                    isRecentAddress, destroySession)

}
