/*
 * Supplies the Presenter for Dagger by passing the Interactor and eight other dependencies (use
 * cases, repositories and a scheduler provider) to
 * ConfirmAddressModule.provideConfirmAddressPresenter. get resolves all nine providers on each
 * call. provideInstance resolves them and calls proxyProvidePresenter, which takes ready values,
 * and create only stores the providers. The argument order matches the module method's parameters,
 * so adding a dependency means adding it at the same position in each signature and call. Every
 * path rejects a null result.
 */
package br.com.bravono.presentation.ride.call.confirmation;

import br.com.bravono.domain.config.repositories.CreditCardRepository;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.usecases.AddFavoriteAddress;
import br.com.bravono.domain.usecases.DestroySession;
import br.com.bravono.domain.usecases.GetFareEstimate;
import br.com.bravono.domain.usecases.IsRecentAddress;
import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.voucher.VoucherRepository;
import br.com.bravono.presentation.ride.call.confirmation.ConfirmAddressContract.Interactor;
import br.com.bravono.presentation.ride.call.confirmation.ConfirmAddressContract.Presenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConfirmAddressModule_ProvidePresenterFactory
    implements Factory<Presenter> {
  private final ConfirmAddressModule module;

  /**
   * Supplies the Interactor that the module passes on as the presenter's model.
   */
  private final Provider<Interactor> modelProvider;

  private final Provider<AddFavoriteAddress> saveFavoriteAddressUseCaseProvider;

  private final Provider<CreditCardRepository> creditCardRepositoryProvider;

  private final Provider<VoucherRepository> voucherRepositoryProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  /**
   * A provider whose value is itself a SchedulerProvider; it is resolved on each get like the
   * others.
   */
  private final Provider<SchedulerProvider> schedulerProviderProvider;

  private final Provider<GetFareEstimate> getFareEstimateProvider;

  private final Provider<IsRecentAddress> isRecentAddressProvider;

  private final Provider<DestroySession> destroySessionProvider;

  /**
   * Only stores the module and providers; every field is final, so the wiring cannot change after
   * construction.
   */
  public ConfirmAddressModule_ProvidePresenterFactory(
      ConfirmAddressModule module,
      Provider<Interactor> modelProvider,
      Provider<AddFavoriteAddress> saveFavoriteAddressUseCaseProvider,
      Provider<CreditCardRepository> creditCardRepositoryProvider,
      Provider<VoucherRepository> voucherRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<GetFareEstimate> getFareEstimateProvider,
      Provider<IsRecentAddress> isRecentAddressProvider,
      Provider<DestroySession> destroySessionProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.saveFavoriteAddressUseCaseProvider = saveFavoriteAddressUseCaseProvider;
    this.creditCardRepositoryProvider = creditCardRepositoryProvider;
    this.voucherRepositoryProvider = voucherRepositoryProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.getFareEstimateProvider = getFareEstimateProvider;
    this.isRecentAddressProvider = isRecentAddressProvider;
    this.destroySessionProvider = destroySessionProvider;
  }

  @Override
  public Presenter get() {
    // Each get resolves every provider again and asks the module for a presenter, so without a
    // scope each call may produce a new presenter. A null result throws NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        module.provideConfirmAddressPresenter(
            modelProvider.get(),
            saveFavoriteAddressUseCaseProvider.get(),
            creditCardRepositoryProvider.get(),
            voucherRepositoryProvider.get(),
            customerRepositoryProvider.get(),
            schedulerProviderProvider.get(),
            getFareEstimateProvider.get(),
            isRecentAddressProvider.get(),
            destroySessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Presenter provideInstance(
      ConfirmAddressModule module,
      Provider<Interactor> modelProvider,
      Provider<AddFavoriteAddress> saveFavoriteAddressUseCaseProvider,
      Provider<CreditCardRepository> creditCardRepositoryProvider,
      Provider<VoucherRepository> voucherRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<GetFareEstimate> getFareEstimateProvider,
      Provider<IsRecentAddress> isRecentAddressProvider,
      Provider<DestroySession> destroySessionProvider) {
    // Arguments are evaluated left to right, so the providers are resolved in the same order as in
    // get before the null check runs in proxyProvidePresenter.
    return proxyProvidePresenter(
        module,
        modelProvider.get(),
        saveFavoriteAddressUseCaseProvider.get(),
        creditCardRepositoryProvider.get(),
        voucherRepositoryProvider.get(),
        customerRepositoryProvider.get(),
        schedulerProviderProvider.get(),
        getFareEstimateProvider.get(),
        isRecentAddressProvider.get(),
        destroySessionProvider.get());
  }

  public static ConfirmAddressModule_ProvidePresenterFactory create(
      ConfirmAddressModule module,
      Provider<Interactor> modelProvider,
      Provider<AddFavoriteAddress> saveFavoriteAddressUseCaseProvider,
      Provider<CreditCardRepository> creditCardRepositoryProvider,
      Provider<VoucherRepository> voucherRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<GetFareEstimate> getFareEstimateProvider,
      Provider<IsRecentAddress> isRecentAddressProvider,
      Provider<DestroySession> destroySessionProvider) {
    // Nothing is resolved here; the providers are first asked for values when get or
    // provideInstance runs.
    return new ConfirmAddressModule_ProvidePresenterFactory(
        module,
        modelProvider,
        saveFavoriteAddressUseCaseProvider,
        creditCardRepositoryProvider,
        voucherRepositoryProvider,
        customerRepositoryProvider,
        schedulerProviderProvider,
        getFareEstimateProvider,
        isRecentAddressProvider,
        destroySessionProvider);
  }

  public static Presenter proxyProvidePresenter(
      ConfirmAddressModule instance,
      Interactor model,
      AddFavoriteAddress saveFavoriteAddressUseCase,
      CreditCardRepository creditCardRepository,
      VoucherRepository voucherRepository,
      CustomerRepository customerRepository,
      SchedulerProvider schedulerProvider,
      GetFareEstimate getFareEstimate,
      IsRecentAddress isRecentAddress,
      DestroySession destroySession) {
    // Same non-null rule as get, applied to values the caller already resolved.
    return Preconditions.checkNotNull(
        instance.provideConfirmAddressPresenter(
            model,
            saveFavoriteAddressUseCase,
            creditCardRepository,
            voucherRepository,
            customerRepository,
            schedulerProvider,
            getFareEstimate,
            isRecentAddress,
            destroySession),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
