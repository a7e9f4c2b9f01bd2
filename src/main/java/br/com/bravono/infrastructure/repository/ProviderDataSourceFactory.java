/*
 * Dagger factory that wraps the FareEstimateRepository from its provider in a new
 * DefaultFareEstimateRepository on every get() or provide() call.
 */
package br.com.bravono.infrastructure.repository;

import br.com.bravono.infrastructure.repository.impl.FareEstimateRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProviderDataSourceFactory implements Factory {
  /**
   * Resolved lazily, once per provide() call, rather than when the factory is constructed.
   */
  private final Provider<FareEstimateRepository> providerProvider;

  public ProviderDataSourceFactory(Provider<FareEstimateRepository> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public DefaultFareEstimateRepository provide() {
    return provideInstance(providerProvider);
  }

  public static DefaultFareEstimateRepository provideInstance(
      Provider<FareEstimateRepository> providerProvider) {
    return new DefaultFareEstimateRepository(providerProvider.get());
  }

  public static ProviderDataSourceFactory create(Provider<FareEstimateRepository> providerProvider) {
    return new ProviderDataSourceFactory(providerProvider);
  }

  public static DefaultFareEstimateRepository newInstance(FareEstimateRepository provider) {
    return new DefaultFareEstimateRepository(provider);
  }
}
