/*
 * Builds ConfirmationPresenter instances for Dagger from one Provider per constructor dependency.
 * get() delegates to provideInstance, which calls get() on each provider once and passes the nine
 * values to the presenter constructor. Nothing is cached, so every call returns a new presenter.
 * create wraps a set of providers in a factory, while newInstance builds a presenter from values
 * that are already resolved.
 */
package br.com.bravono.presentation.ride.call.confirmation;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.config.repositories.CreditCardRepository;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.voucher.VoucherRepository;
import br.com.bravono.domain.usecases.AddFavoriteAddress;
import br.com.bravono.domain.usecases.DestroySession;
import br.com.bravono.domain.usecases.GetFareEstimate;
import br.com.bravono.domain.usecases.IsRecentAddress;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfirmationPresenterFactory implements Factory<ConfirmationPresenter> {
    /**
     * Each field supplies one constructor argument, listed in the order of the
     * ConfirmationPresenter constructor. rideUseCaseProvider supplies the AddFavoriteAddress use
     * case.
     */
    private final Provider<ConfirmAddressContract.Interactor> callRepositoryProvider;

    private final Provider<AddFavoriteAddress> rideUseCaseProvider;

    private final Provider<CreditCardRepository> creditCardStoreProvider;

    private final Provider<VoucherRepository> voucherRepositoryProvider;

    private final Provider<CustomerRepository> sessionStoreProvider;

    private final Provider<SchedulerProvider> appDependenciesProvider;

    private final Provider<GetFareEstimate> getServicesUseCaseProvider;

    private final Provider<IsRecentAddress> addressValidationUseCaseProvider;

    private final Provider<DestroySession> getPaymentVouchersUseCaseProvider;

    /**
     * Only stores the providers; no provider is queried until get() is called.
     */
    public ConfirmationPresenterFactory(Provider<ConfirmAddressContract.Interactor> callRepositoryProvider, Provider<AddFavoriteAddress> rideUseCaseProvider, Provider<CreditCardRepository> creditCardStoreProvider, Provider<VoucherRepository> voucherRepositoryProvider, Provider<CustomerRepository> sessionStoreProvider, Provider<SchedulerProvider> appDependenciesProvider, Provider<GetFareEstimate> getServicesUseCaseProvider, Provider<IsRecentAddress> addressValidationUseCaseProvider, Provider<DestroySession> getPaymentVouchersUseCaseProvider) {
        this.callRepositoryProvider = callRepositoryProvider;
        this.rideUseCaseProvider = rideUseCaseProvider;
        this.creditCardStoreProvider = creditCardStoreProvider;
        this.voucherRepositoryProvider = voucherRepositoryProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.appDependenciesProvider = appDependenciesProvider;
        this.getServicesUseCaseProvider = getServicesUseCaseProvider;
        this.addressValidationUseCaseProvider = addressValidationUseCaseProvider;
        this.getPaymentVouchersUseCaseProvider = getPaymentVouchersUseCaseProvider;
    }

    @Override
    public ConfirmationPresenter get() {
        // Every call builds a fresh presenter. Whether the dependencies are shared between
        // presenters depends only on what each provider returns.
        return provideInstance(callRepositoryProvider, rideUseCaseProvider, creditCardStoreProvider, voucherRepositoryProvider, sessionStoreProvider, appDependenciesProvider, getServicesUseCaseProvider, addressValidationUseCaseProvider, getPaymentVouchersUseCaseProvider);
    }

    public static ConfirmationPresenter provideInstance(Provider<ConfirmAddressContract.Interactor> callRepositoryProvider, Provider<AddFavoriteAddress> rideUseCaseProvider, Provider<CreditCardRepository> creditCardStoreProvider, Provider<VoucherRepository> voucherRepositoryProvider, Provider<CustomerRepository> sessionStoreProvider, Provider<SchedulerProvider> appDependenciesProvider, Provider<GetFareEstimate> getServicesUseCaseProvider, Provider<IsRecentAddress> addressValidationUseCaseProvider, Provider<DestroySession> getPaymentVouchersUseCaseProvider) {
        // The values are passed in the constructor's parameter order: interactor, favorite-address
        // use case, credit card store, voucher repository, customer repository, schedulers, fare
        // estimate, recent-address check and session use case.
        return new ConfirmationPresenter(callRepositoryProvider.get(), rideUseCaseProvider.get(), creditCardStoreProvider.get(), voucherRepositoryProvider.get(), sessionStoreProvider.get(), appDependenciesProvider.get(), getServicesUseCaseProvider.get(), addressValidationUseCaseProvider.get(), getPaymentVouchersUseCaseProvider.get());
    }

    public static ConfirmationPresenterFactory create(Provider<ConfirmAddressContract.Interactor> callRepositoryProvider, Provider<AddFavoriteAddress> rideUseCaseProvider, Provider<CreditCardRepository> creditCardStoreProvider, Provider<VoucherRepository> voucherRepositoryProvider, Provider<CustomerRepository> sessionStoreProvider, Provider<SchedulerProvider> appDependenciesProvider, Provider<GetFareEstimate> getServicesUseCaseProvider, Provider<IsRecentAddress> addressValidationUseCaseProvider, Provider<DestroySession> getPaymentVouchersUseCaseProvider) {
        // Creates a factory around the given providers without resolving any of them.
        return new ConfirmationPresenterFactory(callRepositoryProvider, rideUseCaseProvider, creditCardStoreProvider, voucherRepositoryProvider, sessionStoreProvider, appDependenciesProvider, getServicesUseCaseProvider, addressValidationUseCaseProvider, getPaymentVouchersUseCaseProvider);
    }

    public static ConfirmationPresenter newInstance(ConfirmAddressContract.Interactor callStore, AddFavoriteAddress saveFavoriteAddressUseCase, CreditCardRepository creditCardStore, VoucherRepository voucherRepository, CustomerRepository sessionStore, SchedulerProvider appDependencies, GetFareEstimate getServicesUseCase, IsRecentAddress addressValidationUseCase, DestroySession getPaymentVouchersUseCase) {
        // Bypasses the providers and passes the resolved values straight to the constructor in the
        // same order.
        return new ConfirmationPresenter(callStore, saveFavoriteAddressUseCase, creditCardStore, voucherRepository, sessionStore, appDependencies, getServicesUseCase, addressValidationUseCase, getPaymentVouchersUseCase);
    }
}
