/*
 * Dagger factory that builds a new RemoteRidesDataSource from a RidesService and a RideConverter.
 * Both are resolved from their providers on every get() or provide() call.
 */
package br.com.bravono.infrastructure.repository.impl;

import br.com.bravono.infrastructure.network.converter.receipt.RideConverter;
import br.com.bravono.infrastructure.network.retrofit.RidesService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RemoteRidesDataSourceFactory implements Factory {
  private final Provider<RidesService> ridesServiceProvider;

  /**
   * Supplies the RideConverter handed to the data source as its second constructor argument.
   */
  private final Provider<RideConverter> receiptConverterProvider;

  public RemoteRidesDataSourceFactory(Provider<RidesService> ridesServiceProvider,
      Provider<RideConverter> receiptConverterProvider) {
    this.ridesServiceProvider = ridesServiceProvider;
    this.receiptConverterProvider = receiptConverterProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public RemoteRidesDataSource provide() {
    return provideInstance(ridesServiceProvider, receiptConverterProvider);
  }

  public static RemoteRidesDataSource provideInstance(Provider<RidesService> ridesServiceProvider,
      Provider<RideConverter> receiptConverterProvider) {
    // The service goes first and the converter second, matching the constructor's parameter order.
    return new RemoteRidesDataSource(ridesServiceProvider.get(), receiptConverterProvider.get());
  }

  public static RemoteRidesDataSourceFactory create(Provider<RidesService> ridesServiceProvider,
      Provider<RideConverter> receiptConverterProvider) {
    return new RemoteRidesDataSourceFactory(ridesServiceProvider, receiptConverterProvider);
  }

  /**
   * Same construction as provideInstance but from dependencies already resolved.
   */
  public static RemoteRidesDataSource newInstance(RidesService ridesService,
      RideConverter receiptConverter) {
    return new RemoteRidesDataSource(ridesService, receiptConverter);
  }
}
