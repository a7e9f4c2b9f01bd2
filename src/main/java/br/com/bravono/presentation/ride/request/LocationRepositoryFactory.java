/*
 * Supplies a LocationRepository by asking RideModule to build one from a LocusService. Each get
 * call pulls the service from its provider afresh and hands it to provideInstance. provideInstance
 * passes it to provideLocationRepository, where checkNotNull turns a null module result into a
 * NullPointerException with the given message.
 */
package br.com.bravono.presentation.ride.request;

import br.com.bravono.domain.location.repository.LocationRepository;
import br.com.bravono.infrastructure.network.retrofit.LocusService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocationRepositoryFactory implements Factory<LocationRepository> {
  private final RideModule module;

  private final Provider<LocusService> locusServiceProvider;

  public LocationRepositoryFactory(RideModule module, Provider<LocusService> locusServiceProvider) {
    this.module = module;
    this.locusServiceProvider = locusServiceProvider;
  }

  @Override
  public LocationRepository get() {
    return provideInstance(module, locusServiceProvider);
  }

  public static LocationRepository provideInstance(RideModule instance,
      Provider<LocusService> locusServiceProvider) {
    // The provider is asked on every call, so whether successive repositories share one
    // LocusService depends on how that provider was built.
    return provideLocationRepository(instance, locusServiceProvider.get());
  }

  public static LocationRepositoryFactory create(RideModule module,
      Provider<LocusService> locusServiceProvider) {
    return new LocationRepositoryFactory(module, locusServiceProvider);
  }

  public static LocationRepository provideLocationRepository(RideModule instance,
      LocusService locusService) {
    // The module result is returned unchanged when non-null.
    return Preconditions.checkNotNull(
        instance.provideLocationRepository(locusService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
