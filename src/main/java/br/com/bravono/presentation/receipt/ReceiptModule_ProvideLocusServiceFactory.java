/*
 * Supplies a LocusService by resolving a Retrofit provider and passing the Retrofit instance to
 * ReceiptModule.provideLocationService. get goes through provide and then provideInstance, and the
 * last step rejects a null result.
 */
package br.com.bravono.presentation.receipt;

import br.com.bravono.infrastructure.network.retrofit.LocusService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ReceiptModule_ProvideLocusServiceFactory implements Factory<LocusService> {
  private final ReceiptModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ReceiptModule_ProvideLocusServiceFactory(
      ReceiptModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LocusService get() {
    // Each get resolves Retrofit again and asks the module for a service.
    return provide(module, retrofitProvider);
  }

  public static LocusService provide(
      ReceiptModule module, Provider<Retrofit> retrofitProvider) {
    return provideInstance(module, retrofitProvider.get());
  }

  public static ReceiptModule_ProvideLocusServiceFactory create(
      ReceiptModule module, Provider<Retrofit> retrofitProvider) {
    return new ReceiptModule_ProvideLocusServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link ReceiptModule#provideLocationService(Retrofit)}. */
  public static LocusService provideInstance(ReceiptModule instance, Retrofit retrofit) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideLocationService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
