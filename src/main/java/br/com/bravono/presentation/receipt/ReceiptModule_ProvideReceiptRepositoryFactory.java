/*
 * Supplies a ReceiptRepository by resolving a ReceiptDataSource provider and passing the data
 * source to ReceiptModule.provideReceiptRepository. get goes through provide, which resolves the
 * provider, and provideInstance, which makes the module call and rejects null.
 * ReceiptModule_ProvideConfigUseCaseFactory consumes the resulting repository.
 */
package br.com.bravono.presentation.receipt;

import br.com.bravono.domain.repository.ReceiptRepository;
import br.com.bravono.infrastructure.repository.impl.ReceiptDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReceiptModule_ProvideReceiptRepositoryFactory implements Factory<ReceiptRepository> {
  private final ReceiptModule module;
  private final Provider<ReceiptDataSource> dataSourceProvider;

  public ReceiptModule_ProvideReceiptRepositoryFactory(
      ReceiptModule module, Provider<ReceiptDataSource> dataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public ReceiptRepository get() {
    // Nothing is cached, so each call resolves the data source and calls the module anew.
    return provide(module, dataSourceProvider);
  }

  public static ReceiptRepository provide(
      ReceiptModule module, Provider<ReceiptDataSource> dataSourceProvider) {
    return provideInstance(module, dataSourceProvider.get());
  }

  public static ReceiptModule_ProvideReceiptRepositoryFactory create(
      ReceiptModule module, Provider<ReceiptDataSource> dataSourceProvider) {
    return new ReceiptModule_ProvideReceiptRepositoryFactory(module, dataSourceProvider);
  }

  /** Proxies {@link ReceiptModule#provideReceiptRepository(ReceiptDataSource)}. */
  public static ReceiptRepository provideInstance(
      ReceiptModule instance, ReceiptDataSource receiptDataSource) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideReceiptRepository(receiptDataSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
