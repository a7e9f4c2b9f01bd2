/*
 * Dagger factory that creates a new RemoteFareEstimateDataSource wrapping the FareEstimateService
 * from its provider on each get() or provide() call.
 */
package br.com.bravono.infrastructure.repository.impl;

import br.com.bravono.infrastructure.network.retrofit.FareEstimateService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RemoteFareEstimateDataSourceFactory implements Factory {
  private final Provider<FareEstimateService> serviceProvider;

  public RemoteFareEstimateDataSourceFactory(Provider<FareEstimateService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public RemoteFareEstimateDataSource provide() {
    return provideInstance(serviceProvider);
  }

  public static RemoteFareEstimateDataSource provideInstance(
      Provider<FareEstimateService> serviceProvider) {
    return new RemoteFareEstimateDataSource(serviceProvider.get());
  }

  public static RemoteFareEstimateDataSourceFactory create(
      Provider<FareEstimateService> serviceProvider) {
    return new RemoteFareEstimateDataSourceFactory(serviceProvider);
  }

  /**
   * Direct construction from a resolved FareEstimateService, skipping the provider entirely.
   */
  public static RemoteFareEstimateDataSource newInstance(FareEstimateService service) {
    return new RemoteFareEstimateDataSource(service);
  }
}
