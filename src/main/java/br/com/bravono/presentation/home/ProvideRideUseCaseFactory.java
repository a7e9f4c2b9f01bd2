/*
 * Dagger factory that yields the GetRides use case. get() resolves a RidesRepository from its
 * provider and passes it to the module's provideGetRides. A null result makes
 * Preconditions.checkNotNull throw.
 */
package br.com.bravono.presentation.home;

import br.com.bravono.domain.ride.model.repository.RidesRepository;
import br.com.bravono.domain.usecases.GetRides;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideRideUseCaseFactory implements Factory<GetRides> {
  private final HomeActivityModule module;

  private final Provider<RidesRepository> rideModelProvider;

  public ProvideRideUseCaseFactory(
      HomeActivityModule module, Provider<RidesRepository> rideModelProvider) {
    this.module = module;
    this.rideModelProvider = rideModelProvider;
  }

  @Override
  public GetRides get() {
    // Each call builds through the module again. Nothing is cached in this factory.
    return provideRideUseCase();
  }

  public GetRides provideRideUseCase() {
    return provideRideUseCaseFromModel(module, rideModelProvider);
  }

  public static GetRides provideRideUseCaseFromModel(
      HomeActivityModule module, Provider<RidesRepository> rideModelProvider) {
    // The repository is fetched from its provider at call time, not at construction.
    return provideRideUseCaseFromInstance(module, rideModelProvider.get());
  }

  public static ProvideRideUseCaseFactory create(
      HomeActivityModule module, Provider<RidesRepository> rideModelProvider) {
    return new ProvideRideUseCaseFactory(module, rideModelProvider);
  }

  public static GetRides provideRideUseCaseFromInstance(
      HomeActivityModule instance, RidesRepository model) {
    // A null use case becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideGetRides(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
