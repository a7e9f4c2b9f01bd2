/*
 * Dagger factory that creates a new RemoteCheckUpdateDataSource around the LastVersionService from
 * its provider each time get() or provide() is called.
 */
package br.com.bravono.infrastructure.repository.impl;

import br.com.bravono.infrastructure.network.retrofit.LastVersionService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RemoteCheckUpdateDataSourceFactory implements Factory {
  private final Provider<LastVersionService> serviceProvider;

  public RemoteCheckUpdateDataSourceFactory(Provider<LastVersionService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public RemoteCheckUpdateDataSource provide() {
    return provideInstance(serviceProvider);
  }

  public static RemoteCheckUpdateDataSource provideInstance(
      Provider<LastVersionService> serviceProvider) {
    return new RemoteCheckUpdateDataSource(serviceProvider.get());
  }

  public static RemoteCheckUpdateDataSourceFactory create(
      Provider<LastVersionService> serviceProvider) {
    return new RemoteCheckUpdateDataSourceFactory(serviceProvider);
  }

  /**
   * Direct construction from a resolved LastVersionService, without a provider lookup.
   */
  public static RemoteCheckUpdateDataSource newInstance(LastVersionService service) {
    return new RemoteCheckUpdateDataSource(service);
  }
}
