/*
 * Supplies a ReceiptInteractor by calling its constructor directly with a RideEndpoints and a
 * PreferenceRepository, with no module involved. get hands the two providers to provide, which
 * resolves both and constructs the interactor. provideInstance does the same construction from
 * ready values.
 */
package br.com.bravono.presentation.receipt;

import br.com.bravono.infrastructure.network.endpoint.ride.RideEndpoints;
import br.com.bravono.domain.customer.repositories.PreferenceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiptRepositoryFactory implements Factory<ReceiptInteractor> {
  private final Provider<RideEndpoints> networkGatewayProvider;

  private final Provider<PreferenceRepository> domainProvider;

  public ReceiptRepositoryFactory(
      Provider<RideEndpoints> networkGatewayProvider,
      Provider<PreferenceRepository> domainProvider) {
    this.networkGatewayProvider = networkGatewayProvider;
    this.domainProvider = domainProvider;
  }

  @Override
  public ReceiptInteractor get() {
    // Each call builds a new ReceiptInteractor, and nothing is cached here.
    return provide(networkGatewayProvider, domainProvider);
  }

  public static ReceiptInteractor provide(
      Provider<RideEndpoints> networkGatewayProvider,
      Provider<PreferenceRepository> domainProvider) {
    // A constructor call never yields null, so unlike the module-backed factories there is no null
    // check. The endpoints provider is resolved first.
    return new ReceiptInteractor(networkGatewayProvider.get(), domainProvider.get());
  }

  public static ReceiptRepositoryFactory create(
      Provider<RideEndpoints> networkGatewayProvider,
      Provider<PreferenceRepository> domainProvider) {
    return new ReceiptRepositoryFactory(networkGatewayProvider, domainProvider);
  }

  /** Proxies {@link ReceiptInteractor#ReceiptInteractor(RideEndpoints, PreferenceRepository)}. */
  public static ReceiptInteractor provideInstance(RideEndpoints rideEndpoint, PreferenceRepository preferenceRepository) {
    return new ReceiptInteractor(rideEndpoint, preferenceRepository);
  }
}
