/*
 * Dagger factory that yields a LocationRepository from HomeActivityModule. get() resolves a
 * LocusService from its provider on each call and passes it to the module's
 * provideLocationRepository. The result is rejected if it is null.
 */
package br.com.bravono.presentation.home;

import br.com.bravono.domain.location.repository.LocationRepository;
import br.com.bravono.infrastructure.network.retrofit.LocusService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideLocationServiceFactory implements Factory<LocationRepository> {
  private final HomeActivityModule module;

  private final Provider<LocusService> serviceProvider;

  public ProvideLocationServiceFactory(
      HomeActivityModule module, Provider<LocusService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public LocationRepository get() {
    // No caching happens here, so each get() builds a new repository unless the module reuses one.
    return provideLocationService();
  }

  public LocationRepository provideLocationService() {
    return provideLocationServiceFromProvider(module, serviceProvider);
  }

  public static LocationRepository provideLocationServiceFromProvider(
      HomeActivityModule module, Provider<LocusService> serviceProvider) {
    // The provider is asked for its value at call time, not at construction.
    return provideLocationServiceFromInstance(module, serviceProvider.get());
  }

  public static ProvideLocationServiceFactory create(
      HomeActivityModule module, Provider<LocusService> serviceProvider) {
    return new ProvideLocationServiceFactory(module, serviceProvider);
  }

  public static LocationRepository provideLocationServiceFromInstance(
      HomeActivityModule instance, LocusService service) {
    // A null from the module raises a NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        instance.provideLocationRepository(service),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
