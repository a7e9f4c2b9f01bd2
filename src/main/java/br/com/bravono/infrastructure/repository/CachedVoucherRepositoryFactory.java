/*
 * Dagger factory that wraps the VoucherRepository from its provider in a new
 * CachedVoucherRepository on every get() or provide() call; it bypasses the static getInstance, so
 * each result is a separate cache.
 */
package br.com.bravono.infrastructure.repository;

import br.com.bravono.domain.voucher.VoucherRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CachedVoucherRepositoryFactory implements Factory {
  private final Provider<VoucherRepository> repositoryProvider;

  public CachedVoucherRepositoryFactory(Provider<VoucherRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public CachedVoucherRepository provide() {
    return provideInstance(repositoryProvider);
  }

  public static CachedVoucherRepository provideInstance(
      Provider<VoucherRepository> repositoryProvider) {
    return new CachedVoucherRepository(repositoryProvider.get());
  }

  public static CachedVoucherRepositoryFactory create(Provider<VoucherRepository> repositoryProvider) {
    return new CachedVoucherRepositoryFactory(repositoryProvider);
  }

  /**
   * Builds from an already resolved repository, without any Provider lookup.
   */
  public static CachedVoucherRepository newInstance(VoucherRepository repository) {
    return new CachedVoucherRepository(repository);
  }
}
