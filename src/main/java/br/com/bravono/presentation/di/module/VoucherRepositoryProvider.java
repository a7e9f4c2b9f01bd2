/*
 * Builds a VoucherRepository from a VoucherService through
 * VoucherModule.providesRemoteVoucherDataSource. get() passes the service Provider to
 * provideInstance, which resolves it and calls provideVoucherRepository, where the module is
 * called and the result null-checked. It consumes the type VoucherServiceProvider produces and
 * yields the type VoucherRepositoryDecoratorProvider takes.
 */
package br.com.bravono.presentation.di.module;

import javax.inject.Provider;

import br.com.bravono.domain.voucher.VoucherRepository;
import br.com.bravono.infrastructure.network.retrofit.VoucherService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VoucherRepositoryProvider implements Factory<VoucherRepository> {
  private final VoucherModule module;

  private final Provider<VoucherService> voucherServiceProvider;

  public VoucherRepositoryProvider(VoucherModule module, Provider<VoucherService> voucherServiceProvider) {
    this.module = module;
    this.voucherServiceProvider = voucherServiceProvider;
  }

  @Override
  public VoucherRepository get() {
    return provideInstance(module, voucherServiceProvider);
  }

  public static VoucherRepository provideInstance(
      VoucherModule module, Provider<VoucherService> voucherServiceProvider) {
    // Each call resolves the VoucherService anew and calls the module again.
    return provideVoucherRepository(module, voucherServiceProvider.get());
  }

  public static VoucherRepositoryProvider create(
      VoucherModule module, Provider<VoucherService> voucherServiceProvider) {
    return new VoucherRepositoryProvider(module, voucherServiceProvider);
  }

  public static VoucherRepository provideVoucherRepository(
      VoucherModule module, VoucherService voucherService) {
    // A null result raises NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesRemoteVoucherDataSource(voucherService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
