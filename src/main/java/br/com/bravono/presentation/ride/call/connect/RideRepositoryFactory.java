/*
 * Turns a DriversDataSource into the DriversRepository abstraction through ConnectModule, reading
 * the data source provider on every get. RideUseCaseFactory builds GetNearbyDrivers on top of this
 * repository. proxyProvideRideRepository rejects a null module result with a NullPointerException
 * carrying the given message. create and the static methods make the factory usable without
 * holding an instance.
 */
package br.com.bravono.presentation.ride.call.connect;

import br.com.bravono.domain.ride.model.DriversRepository;
import br.com.bravono.infrastructure.repository.impl.DriversDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RideRepositoryFactory implements Factory<DriversRepository> {
  private final ConnectModule module;

  private final Provider<DriversDataSource> repositoryProvider;

  public RideRepositoryFactory(
      ConnectModule module, Provider<DriversDataSource> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DriversRepository get() {
    return provideInstance(module, repositoryProvider);
  }

  public static DriversRepository provideInstance(
      ConnectModule module, Provider<DriversDataSource> repositoryProvider) {
    // The data source is resolved here, so the module receives a concrete value rather than a
    // provider.
    return proxyProvideRideRepository(module, repositoryProvider.get());
  }

  public static RideRepositoryFactory create(
      ConnectModule module, Provider<DriversDataSource> repositoryProvider) {
    return new RideRepositoryFactory(module, repositoryProvider);
  }

  public static DriversRepository proxyProvideRideRepository(
      ConnectModule module, DriversDataSource dataSource) {
    return Preconditions.checkNotNull(
        module.provideRideRepository(dataSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
