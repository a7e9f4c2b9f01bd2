/*
 * Creates the VoucherService from a Retrofit instance through
 * VoucherModule.providesVoucherService. get() passes the Retrofit Provider to provideInstance,
 * which resolves it and calls provideVoucherService for the module call and the null check. Its
 * Retrofit input is the type RetrofitProvider supplies.
 */
package br.com.bravono.presentation.di.module;

import javax.inject.Provider;

import retrofit2.Retrofit;

import br.com.bravono.infrastructure.network.retrofit.VoucherService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VoucherServiceProvider implements Factory<VoucherService> {
  private final VoucherModule module;

  private final Provider<Retrofit> retrofitProvider;

  public VoucherServiceProvider(VoucherModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VoucherService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static VoucherService provideInstance(VoucherModule module, Provider<Retrofit> retrofitProvider) {
    // The Retrofit is fetched on every call, because this class keeps neither it nor the service.
    return provideVoucherService(module, retrofitProvider.get());
  }

  public static VoucherServiceProvider create(VoucherModule module, Provider<Retrofit> retrofitProvider) {
    return new VoucherServiceProvider(module, retrofitProvider);
  }

  public static VoucherService provideVoucherService(VoucherModule module, Retrofit retrofit) {
    // A null service throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesVoucherService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
