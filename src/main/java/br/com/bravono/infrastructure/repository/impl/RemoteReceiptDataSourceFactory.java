/*
 * Dagger factory that builds a new RemoteReceiptDataSource from the ReceiptService its provider
 * supplies, once for each get() or provide() call.
 */
package br.com.bravono.infrastructure.repository.impl;

import br.com.bravono.infrastructure.network.retrofit.ReceiptService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RemoteReceiptDataSourceFactory implements Factory {
  private final Provider<ReceiptService> serviceProvider;

  public RemoteReceiptDataSourceFactory(Provider<ReceiptService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public RemoteReceiptDataSource provide() {
    return provideInstance(serviceProvider);
  }

  public static RemoteReceiptDataSource provideInstance(Provider<ReceiptService> serviceProvider) {
    return new RemoteReceiptDataSource(serviceProvider.get());
  }

  public static RemoteReceiptDataSourceFactory create(Provider<ReceiptService> serviceProvider) {
    return new RemoteReceiptDataSourceFactory(serviceProvider);
  }

  /**
   * Direct construction from a resolved ReceiptService, without a provider lookup.
   */
  public static RemoteReceiptDataSource newInstance(ReceiptService service) {
    return new RemoteReceiptDataSource(service);
  }
}
