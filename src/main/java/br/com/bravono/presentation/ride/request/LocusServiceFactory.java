/*
 * Supplies a LocusService by handing a Retrofit instance, fetched from its provider on each get,
 * to RideModule. get goes through provideInstance to provideLocusService, where checkNotNull turns
 * a null module result into a NullPointerException carrying the given message.
 */
package br.com.bravono.presentation.ride.request;

import br.com.bravono.infrastructure.network.retrofit.LocusService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class LocusServiceFactory implements Factory<LocusService> {
  private final RideModule module;

  private final Provider<Retrofit> retrofitProvider;

  public LocusServiceFactory(RideModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LocusService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static LocusService provideInstance(RideModule instance,
      Provider<Retrofit> retrofitProvider) {
    return provideLocusService(instance, retrofitProvider.get());
  }

  public static LocusServiceFactory create(RideModule module,
      Provider<Retrofit> retrofitProvider) {
    return new LocusServiceFactory(module, retrofitProvider);
  }

  public static LocusService provideLocusService(RideModule instance, Retrofit retrofit) {
    // The module method called here is provideLocationService, yet its result is the LocusService
    // this class supplies.
    return Preconditions.checkNotNull(
        instance.provideLocationService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
