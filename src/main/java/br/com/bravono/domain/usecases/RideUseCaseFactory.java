/*
 * Builds GetNearbyDrivers use cases from a DriversRepository provider. get() and provide() both go
 * through the provider overload of newInstance, which resolves the repository and returns a new
 * use case on each call. create() wraps a provider for injection code.
 */
package br.com.bravono.domain.usecases;

import br.com.bravono.domain.ride.model.DriversRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RideUseCaseFactory implements Factory {
  private final Provider<DriversRepository> driversRepositoryProvider;

  public RideUseCaseFactory(Provider<DriversRepository> driversRepositoryProvider) {
    this.driversRepositoryProvider = driversRepositoryProvider;
  }

  /**
   * Raw Factory entry point; it returns the provide() result typed as Object.
   */
  @Override
  public Object get() {
    return provide();
  }

  public GetNearbyDrivers provide() {
    return newInstance(driversRepositoryProvider);
  }

  public static GetNearbyDrivers newInstance(Provider<DriversRepository> driversRepositoryProvider) {
    return new GetNearbyDrivers(driversRepositoryProvider.get());
  }

  public static RideUseCaseFactory create(Provider<DriversRepository> driversRepositoryProvider) {
    return new RideUseCaseFactory(driversRepositoryProvider);
  }

  /**
   * Overload for constructing the use case around a given repository, with no provider.
   */
  public static GetNearbyDrivers newInstance(DriversRepository driversRepository) {
    return new GetNearbyDrivers(driversRepository);
  }
}
