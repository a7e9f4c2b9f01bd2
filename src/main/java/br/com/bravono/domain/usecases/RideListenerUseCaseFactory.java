/*
 * Builds GetFareEstimate use cases from a FareEstimateRepository provider. get() delegates to
 * provide(), which passes the stored provider to newInstance; that calls Provider.get() and
 * constructs a new use case per call. create() wraps a provider for injection.
 */
package br.com.bravono.domain.usecases;

import br.com.bravono.domain.ride.model.FareEstimateRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RideListenerUseCaseFactory implements Factory {
  /**
   * Not resolved until newInstance runs.
   */
  private final Provider<FareEstimateRepository> fareEstimateRepositoryProvider;

  public RideListenerUseCaseFactory(Provider<FareEstimateRepository> fareEstimateRepositoryProvider) {
    this.fareEstimateRepositoryProvider = fareEstimateRepositoryProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public GetFareEstimate provide() {
    return newInstance(fareEstimateRepositoryProvider);
  }

  public static GetFareEstimate newInstance(
      Provider<FareEstimateRepository> fareEstimateRepositoryProvider) {
    return new GetFareEstimate(fareEstimateRepositoryProvider.get());
  }

  public static RideListenerUseCaseFactory create(
      Provider<FareEstimateRepository> fareEstimateRepositoryProvider) {
    return new RideListenerUseCaseFactory(fareEstimateRepositoryProvider);
  }

  /**
   * Overload for callers that already hold a FareEstimateRepository.
   */
  public static GetFareEstimate newInstance(FareEstimateRepository fareEstimateRepository) {
    return new GetFareEstimate(fareEstimateRepository);
  }
}
