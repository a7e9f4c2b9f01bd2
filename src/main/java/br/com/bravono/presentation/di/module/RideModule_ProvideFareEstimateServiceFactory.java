/*
 * Produces a FareEstimateService by resolving a Retrofit instance from its provider and handing it
 * to FareEstimateModule.provideGetFareEstimateService. It is the first link of the fare chain, and
 * the data source factory consumes it through a Provider.
 */
package br.com.bravono.presentation.di.module;

import br.com.bravono.infrastructure.network.retrofit.FareEstimateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RideModule_ProvideFareEstimateServiceFactory
    implements Factory<FareEstimateService> {
  /**
   * The module that actually creates the service; this factory only forwards to it.
   */
  private final FareEstimateModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RideModule_ProvideFareEstimateServiceFactory(
      FareEstimateModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FareEstimateService get() {
    return provide();
  }

  public FareEstimateService provide() {
    return provideFromProvider(module, retrofitProvider);
  }

  public static FareEstimateService provideFromProvider(
      FareEstimateModule module, Provider<Retrofit> retrofitProvider) {
    // Retrofit is resolved lazily, at the moment a service is needed.
    return provideService(module, retrofitProvider.get());
  }

  public static RideModule_ProvideFareEstimateServiceFactory create(
      FareEstimateModule module, Provider<Retrofit> retrofitProvider) {
    return new RideModule_ProvideFareEstimateServiceFactory(module, retrofitProvider);
  }

  public static FareEstimateService provideService(FareEstimateModule instance, Retrofit retrofit) {
    // Null from the module is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideGetFareEstimateService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
