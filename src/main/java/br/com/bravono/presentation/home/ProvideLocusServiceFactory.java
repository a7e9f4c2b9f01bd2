/*
 * Dagger factory that yields a LocusService. get() pulls a Retrofit instance from its provider
 * each time and passes it to the module's provideLocusService. A null result makes
 * Preconditions.checkNotNull throw.
 */
package br.com.bravono.presentation.home;

import br.com.bravono.infrastructure.network.retrofit.LocusService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideLocusServiceFactory implements Factory<LocusService> {
  private final HomeActivityModule module;

  private final Provider<retrofit2.Retrofit> retrofitProvider;

  public ProvideLocusServiceFactory(
      HomeActivityModule module, Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LocusService get() {
    // The factory keeps no cached value, so repeated calls go through the module again.
    return provideLocusService();
  }

  public LocusService provideLocusService() {
    return provideLocusServiceFromProvider(module, retrofitProvider);
  }

  public static LocusService provideLocusServiceFromProvider(
      HomeActivityModule module, Provider<retrofit2.Retrofit> retrofitProvider) {
    // The Retrofit instance is fetched here, on each call, rather than when the factory is
    // created.
    return provideLocusServiceFromRetrofit(module, retrofitProvider.get());
  }

  public static ProvideLocusServiceFactory create(
      HomeActivityModule module, Provider<retrofit2.Retrofit> retrofitProvider) {
    return new ProvideLocusServiceFactory(module, retrofitProvider);
  }

  public static LocusService provideLocusServiceFromRetrofit(
      HomeActivityModule instance, retrofit2.Retrofit retrofit) {
    // A null from the module throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideLocusService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
