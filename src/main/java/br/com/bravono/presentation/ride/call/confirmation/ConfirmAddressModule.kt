package br.com.bravono.presentation.ride.call.confirmation

import br.com.bravono.application.SchedulerProvider
import br.com.bravono.domain.config.repositories.CreditCardRepository
import br.com.bravono.domain.voucher.VoucherRepository
import br.com.bravono.domain.customer.repositories.CustomerRepository
import br.com.bravono.domain.location.repository.FavoriteAddressesRepository
import br.com.bravono.domain.usecases.AddFavoriteAddress
import br.com.bravono.domain.usecases.DestroySession
import br.com.bravono.domain.usecases.GetFareEstimate
import br.com.bravono.domain.usecases.IsRecentAddress

class ConfirmAddressModule {

    fun provideConfirmAddressInteractor(favoriteAddressesRepository: FavoriteAddressesRepository,
                                        customerRepository: CustomerRepository): ConfirmAddressContract.Interactor =
            ConfirmAddressInteractorImpl(favoriteAddressesRepository, customerRepository)

    @Suppress("LongParameterList")
    fun provideConfirmAddressPresenter(interactor: ConfirmAddressContract.Interactor,
                                       addFavoriteAddress: AddFavoriteAddress,
                                       creditCardRepository: CreditCardRepository,
                                       voucherDataSource: VoucherRepository,
                                       customerRepository: CustomerRepository,
                                       schedulerProvider: SchedulerProvider,
                                       getFareEstimate: GetFareEstimate,
                                       isRecentAddress: IsRecentAddress,
                                       destroySession: DestroySession): ConfirmAddressContract.Presenter =
            ConfirmAddressPresenterImpl(interactor, addFavoriteAddress,
                    creditCardRepository, voucherDataSource, customerRepository, schedulerProvider, getFareEstimate,
                    isRecentAddress, destroySession)

}
