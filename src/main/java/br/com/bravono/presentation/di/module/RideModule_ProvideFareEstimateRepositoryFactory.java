/*
 * Builds a RemoteFareEstimateDataSource on request. Each get() takes a FareEstimateService from
 * its provider and passes it to FareEstimateModule.provideRemoteFareEstimateDataSource. This is
 * one link of the fare chain, which runs from Retrofit to service, data source, repository and use
 * case. The sibling RideModule_ factories build the other links, each from the previous link's
 * provider.
 */
package br.com.bravono.presentation.di.module;

import br.com.bravono.infrastructure.network.retrofit.FareEstimateService;
import br.com.bravono.infrastructure.repository.impl.RemoteFareEstimateDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RideModule_ProvideFareEstimateRepositoryFactory
    implements Factory<RemoteFareEstimateDataSource> {
  /**
   * Module instance whose provide method does the actual construction; it is held for the life of
   * the factory.
   */
  private final FareEstimateModule module;

  private final Provider<FareEstimateService> serviceProvider;

  public RideModule_ProvideFareEstimateRepositoryFactory(
      FareEstimateModule module, Provider<FareEstimateService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public RemoteFareEstimateDataSource get() {
    return provide();
  }

  public RemoteFareEstimateDataSource provide() {
    return provideFromProvider(module, serviceProvider);
  }

  public static RemoteFareEstimateDataSource provideFromProvider(
      FareEstimateModule module, Provider<FareEstimateService> serviceProvider) {
    // The service is fetched only when a data source is requested, not when the factory is
    // created.
    return provideRepository(module, serviceProvider.get());
  }

  /**
   * Static entry point for callers that build factories; it wraps the same module and provider in
   * a new factory.
   */
  public static RideModule_ProvideFareEstimateRepositoryFactory create(
      FareEstimateModule module, Provider<FareEstimateService> serviceProvider) {
    return new RideModule_ProvideFareEstimateRepositoryFactory(module, serviceProvider);
  }

  public static RemoteFareEstimateDataSource provideRepository(
      FareEstimateModule instance, FareEstimateService service) {
    // A null result from the module throws NullPointerException with this message instead of
    // entering the graph.
    return Preconditions.checkNotNull(instance.provideRemoteFareEstimateDataSource(service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
