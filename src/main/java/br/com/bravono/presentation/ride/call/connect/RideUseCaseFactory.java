/*
 * Builds the GetNearbyDrivers use case through ConnectModule from a DriversRepository, taking the
 * repository from its provider on each get. ConnectPresenterFactory and
 * ConnectPresenterImplFactory pass this use case to the presenter, which calls its execute with
 * the pickup or dropoff location. A null from the module fails in proxyProvideGetNearbyDrivers
 * with a NullPointerException. The static methods allow use without an instance.
 */
package br.com.bravono.presentation.ride.call.connect;

import br.com.bravono.domain.ride.model.DriversRepository;
import br.com.bravono.domain.usecases.GetNearbyDrivers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RideUseCaseFactory implements Factory<GetNearbyDrivers> {
  private final ConnectModule module;

  private final Provider<DriversRepository> rideRepositoryProvider;

  public RideUseCaseFactory(
      ConnectModule module, Provider<DriversRepository> rideRepositoryProvider) {
    this.module = module;
    this.rideRepositoryProvider = rideRepositoryProvider;
  }

  @Override
  public GetNearbyDrivers get() {
    return provideInstance(module, rideRepositoryProvider);
  }

  public static GetNearbyDrivers provideInstance(
      ConnectModule module, Provider<DriversRepository> rideRepositoryProvider) {
    return proxyProvideGetNearbyDrivers(module, rideRepositoryProvider.get());
  }

  public static RideUseCaseFactory create(
      ConnectModule module, Provider<DriversRepository> rideRepositoryProvider) {
    return new RideUseCaseFactory(module, rideRepositoryProvider);
  }

  public static GetNearbyDrivers proxyProvideGetNearbyDrivers(
      ConnectModule module, DriversRepository rideRepository) {
    return Preconditions.checkNotNull(
        module.provideGetNearbyDrivers(rideRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
