/*
 * Dagger factory that builds a new RemoteDriversDataSource from the DriverConnectService its
 * provider supplies, on every get() or provide() call.
 */
package br.com.bravono.infrastructure.repository.impl;

import br.com.bravono.infrastructure.network.retrofit.DriverConnectService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RemoteDriversDataSourceFactory implements Factory {
  private final Provider<DriverConnectService> serviceProvider;

  public RemoteDriversDataSourceFactory(Provider<DriverConnectService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public RemoteDriversDataSource provide() {
    return provideInstance(serviceProvider);
  }

  public static RemoteDriversDataSource provideInstance(
      Provider<DriverConnectService> serviceProvider) {
    return new RemoteDriversDataSource(serviceProvider.get());
  }

  public static RemoteDriversDataSourceFactory create(
      Provider<DriverConnectService> serviceProvider) {
    return new RemoteDriversDataSourceFactory(serviceProvider);
  }

  /**
   * Direct construction from a resolved DriverConnectService, without a provider lookup.
   */
  public static RemoteDriversDataSource newInstance(DriverConnectService service) {
    return new RemoteDriversDataSource(service);
  }
}
