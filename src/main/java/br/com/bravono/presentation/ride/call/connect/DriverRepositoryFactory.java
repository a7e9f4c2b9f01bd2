/*
 * Produces DriversDataSource through ConnectModule from the DriverConnectService provider, which
 * is read again on every get. It consumes the product of DriverConnectServiceFactory, and
 * RideRepositoryFactory wraps its result as a DriversRepository. proxyProvideDriverRepository
 * throws a NullPointerException if the module returns null. create and the static methods let
 * callers use it without an instance.
 */
package br.com.bravono.presentation.ride.call.connect;

import br.com.bravono.infrastructure.network.retrofit.DriverConnectService;
import br.com.bravono.infrastructure.repository.impl.DriversDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DriverRepositoryFactory implements Factory<DriversDataSource> {
  private final ConnectModule module;

  private final Provider<DriverConnectService> serviceProvider;

  public DriverRepositoryFactory(
      ConnectModule module, Provider<DriverConnectService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public DriversDataSource get() {
    return provideInstance(module, serviceProvider);
  }

  public static DriversDataSource provideInstance(
      ConnectModule module, Provider<DriverConnectService> serviceProvider) {
    // The service is unwrapped before the module call, so the module receives a plain
    // DriverConnectService.
    return proxyProvideDriverRepository(module, serviceProvider.get());
  }

  public static DriverRepositoryFactory create(
      ConnectModule module, Provider<DriverConnectService> serviceProvider) {
    return new DriverRepositoryFactory(module, serviceProvider);
  }

  public static DriversDataSource proxyProvideDriverRepository(
      ConnectModule module, DriverConnectService service) {
    return Preconditions.checkNotNull(
        module.provideDriverRepository(service),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
