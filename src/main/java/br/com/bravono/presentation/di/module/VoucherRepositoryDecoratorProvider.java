/*
 * Takes one VoucherRepository and returns another through VoucherModule.providesVoucherRepository.
 * get() goes through provideInstance, which resolves the inner repository, to
 * provideVoucherRepositoryDecorator, which calls the module and null-checks the result. Its input
 * is of the type VoucherRepositoryProvider builds from a VoucherService.
 */
package br.com.bravono.presentation.di.module;

import javax.inject.Provider;

import br.com.bravono.domain.voucher.VoucherRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VoucherRepositoryDecoratorProvider implements Factory<VoucherRepository> {
  private final VoucherModule module;

  private final Provider<VoucherRepository> repositoryProvider;

  public VoucherRepositoryDecoratorProvider(VoucherModule module, Provider<VoucherRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VoucherRepository get() {
    return provideInstance(module, repositoryProvider);
  }

  public static VoucherRepository provideInstance(
      VoucherModule module, Provider<VoucherRepository> repositoryProvider) {
    // The inner repository is resolved fresh on every call, before the module sees it.
    return provideVoucherRepositoryDecorator(module, repositoryProvider.get());
  }

  public static VoucherRepositoryDecoratorProvider create(
      VoucherModule module, Provider<VoucherRepository> repositoryProvider) {
    return new VoucherRepositoryDecoratorProvider(module, repositoryProvider);
  }

  public static VoucherRepository provideVoucherRepositoryDecorator(
      VoucherModule module, VoucherRepository repository) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providesVoucherRepository(repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
