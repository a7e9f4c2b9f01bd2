/*
 * Supplies a GetAddress use case by resolving a LocationRepository provider and passing the
 * repository to ReceiptModule.provideGetAddress. get goes through the static provide, which
 * resolves the provider, to provideInstance, which calls the module and rejects null. Nothing is
 * cached between calls.
 */
package br.com.bravono.presentation.receipt;

import br.com.bravono.domain.location.repository.LocationRepository;
import br.com.bravono.domain.usecases.GetAddress;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReceiptModule_ProvideLocationUseCaseFactory implements Factory<GetAddress> {
  private final ReceiptModule module;
  private final Provider<LocationRepository> locationRepositoryProvider;

  public ReceiptModule_ProvideLocationUseCaseFactory(
      ReceiptModule module, Provider<LocationRepository> locationRepositoryProvider) {
    this.module = module;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public GetAddress get() {
    return provide(module, locationRepositoryProvider);
  }

  public static GetAddress provide(
      ReceiptModule module, Provider<LocationRepository> locationRepositoryProvider) {
    // The repository provider is resolved on each call, so whatever that provider returns decides
    // whether instances are shared.
    return provideInstance(module, locationRepositoryProvider.get());
  }

  public static ReceiptModule_ProvideLocationUseCaseFactory create(
      ReceiptModule module, Provider<LocationRepository> locationRepositoryProvider) {
    return new ReceiptModule_ProvideLocationUseCaseFactory(module, locationRepositoryProvider);
  }

  /** Proxies {@link ReceiptModule#provideGetAddress(LocationRepository)}. */
  public static GetAddress provideInstance(
      ReceiptModule instance, LocationRepository locationRepository) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideGetAddress(locationRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
