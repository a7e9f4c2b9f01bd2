/*
 * Supplies a ReceiptService by resolving a Retrofit provider and passing the Retrofit instance to
 * ReceiptModule.provideReceiptEndpoint. get goes through provide and then provideInstance, which
 * calls the module and rejects a null result. ReceiptModule_ProvideReceiptDataSourceFactory takes
 * this service as its input.
 */
package br.com.bravono.presentation.receipt;

import br.com.bravono.infrastructure.network.retrofit.ReceiptService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ReceiptModule_ProvideReceiptServiceFactory implements Factory<ReceiptService> {
  private final ReceiptModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ReceiptModule_ProvideReceiptServiceFactory(
      ReceiptModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReceiptService get() {
    // Each get resolves Retrofit again and asks the module for a service.
    return provide(module, retrofitProvider);
  }

  public static ReceiptService provide(
      ReceiptModule module, Provider<Retrofit> retrofitProvider) {
    return provideInstance(module, retrofitProvider.get());
  }

  public static ReceiptModule_ProvideReceiptServiceFactory create(
      ReceiptModule module, Provider<Retrofit> retrofitProvider) {
    return new ReceiptModule_ProvideReceiptServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link ReceiptModule#provideReceiptEndpoint(Retrofit)}. */
  public static ReceiptService provideInstance(ReceiptModule instance, Retrofit retrofit) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideReceiptEndpoint(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
