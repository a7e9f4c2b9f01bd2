/*
 * Supplies a LocationRepository by resolving a LocusService provider and passing the service to
 * ReceiptModule.provideLocationRepository. get delegates to provide, which resolves the provider,
 * and provideInstance makes the module call and rejects null. Each get repeats the whole chain.
 */
package br.com.bravono.presentation.receipt;

import br.com.bravono.domain.location.repository.LocationRepository;
import br.com.bravono.infrastructure.network.retrofit.LocusService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReceiptModule_ProvideLocationRepositoryFactory implements Factory<LocationRepository> {
  private final ReceiptModule module;
  private final Provider<LocusService> locusServiceProvider;

  public ReceiptModule_ProvideLocationRepositoryFactory(
      ReceiptModule module, Provider<LocusService> locusServiceProvider) {
    this.module = module;
    this.locusServiceProvider = locusServiceProvider;
  }

  @Override
  public LocationRepository get() {
    // There is no caching, so each get resolves the service provider and calls the module again.
    return provide(module, locusServiceProvider);
  }

  public static LocationRepository provide(
      ReceiptModule module, Provider<LocusService> locusServiceProvider) {
    return provideInstance(module, locusServiceProvider.get());
  }

  public static ReceiptModule_ProvideLocationRepositoryFactory create(
      ReceiptModule module, Provider<LocusService> locusServiceProvider) {
    return new ReceiptModule_ProvideLocationRepositoryFactory(module, locusServiceProvider);
  }

  /** Proxies {@link ReceiptModule#provideLocationRepository(LocusService)}. */
  public static LocationRepository provideInstance(
      ReceiptModule instance, LocusService locusService) {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideLocationRepository(locusService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
