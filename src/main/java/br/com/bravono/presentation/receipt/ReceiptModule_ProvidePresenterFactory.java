/*
 * Supplies the receipt screen's ReceiptContractInteractor by resolving a RideEndpoints provider
 * and a PreferenceRepository provider and passing both to ReceiptModule.provideReceiptInteractor.
 * get delegates to the static provide, which resolves the providers, and provideInstance makes the
 * module call and rejects null. The value built is an interactor, not a presenter.
 */
package br.com.bravono.presentation.receipt;

import br.com.bravono.infrastructure.network.endpoint.ride.RideEndpoints;
import br.com.bravono.domain.customer.repositories.PreferenceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReceiptModule_ProvidePresenterFactory implements Factory<ReceiptContract.ReceiptContractInteractor> {
  private final ReceiptModule module;
  private final Provider<RideEndpoints> gatewayProvider;
  private final Provider<PreferenceRepository> domainProvider;

  public ReceiptModule_ProvidePresenterFactory(
      ReceiptModule module,
      Provider<RideEndpoints> gatewayProvider,
      Provider<PreferenceRepository> domainProvider) {
    this.module = module;
    this.gatewayProvider = gatewayProvider;
    this.domainProvider = domainProvider;
  }

  @Override
  public ReceiptContract.ReceiptContractInteractor get() {
    // Nothing is cached, so each call rebuilds from freshly resolved providers.
    return provide(module, gatewayProvider, domainProvider);
  }

  public static ReceiptContract.ReceiptContractInteractor provide(
      ReceiptModule module,
      Provider<RideEndpoints> gatewayProvider,
      Provider<PreferenceRepository> domainProvider) {
    // The endpoints provider is resolved before the preference repository provider.
    return provideInstance(module, gatewayProvider.get(), domainProvider.get());
  }

  public static ReceiptModule_ProvidePresenterFactory create(
      ReceiptModule module,
      Provider<RideEndpoints> gatewayProvider,
      Provider<PreferenceRepository> domainProvider) {
    return new ReceiptModule_ProvidePresenterFactory(module, gatewayProvider, domainProvider);
  }

  /**
   * Proxies {@link ReceiptModule#provideReceiptInteractor(RideEndpoints, PreferenceRepository)}.
   */
  public static ReceiptContract.ReceiptContractInteractor provideInstance(
      ReceiptModule instance, RideEndpoints rideEndpoint, PreferenceRepository preferenceRepository) {
    // A null interactor from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideReceiptInteractor(rideEndpoint, preferenceRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
