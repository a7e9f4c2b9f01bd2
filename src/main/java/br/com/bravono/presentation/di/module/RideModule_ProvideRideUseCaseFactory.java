/*
 * Creates the GetFareEstimate use case, the last link of the fare chain. Each request resolves a
 * FareEstimateRepository, which the repository factory builds from the remote data source, and
 * passes it to FareEstimateModule.provideGetFareEstimate.
 */
package br.com.bravono.presentation.di.module;

import br.com.bravono.domain.ride.model.FareEstimateRepository;
import br.com.bravono.domain.usecases.GetFareEstimate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RideModule_ProvideRideUseCaseFactory implements Factory<GetFareEstimate> {
  private final FareEstimateModule module;

  /**
   * Supplies the repository the use case is built with; it is resolved on each call.
   */
  private final Provider<FareEstimateRepository> rideProvider;

  public RideModule_ProvideRideUseCaseFactory(
      FareEstimateModule module, Provider<FareEstimateRepository> rideProvider) {
    this.module = module;
    this.rideProvider = rideProvider;
  }

  @Override
  public GetFareEstimate get() {
    // Returns a fresh result of the module method each time, with no caching in this class.
    return provide();
  }

  public GetFareEstimate provide() {
    return provideFromProvider(module, rideProvider);
  }

  public static GetFareEstimate provideFromProvider(
      FareEstimateModule module, Provider<FareEstimateRepository> rideProvider) {
    // Resolving the repository here triggers the rest of the chain back to Retrofit.
    return provideUseCase(module, rideProvider.get());
  }

  public static RideModule_ProvideRideUseCaseFactory create(
      FareEstimateModule module, Provider<FareEstimateRepository> rideProvider) {
    return new RideModule_ProvideRideUseCaseFactory(module, rideProvider);
  }

  public static GetFareEstimate provideUseCase(
      FareEstimateModule instance, FareEstimateRepository fareEstimateRepository) {
    // Null from provideGetFareEstimate is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideGetFareEstimate(fareEstimateRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
