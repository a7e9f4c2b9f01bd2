/*
 * Supplies a ReceiptDataSource by resolving a ReceiptService provider and passing the service to
 * ReceiptModule.provideRemoteReceiptDataSource. get flows through provide, which resolves the
 * provider, to provideInstance, which calls the module and rejects null.
 * ReceiptModule_ProvideReceiptRepositoryFactory takes this data source as its input.
 */
package br.com.bravono.presentation.receipt;

import br.com.bravono.infrastructure.network.retrofit.ReceiptService;
import br.com.bravono.infrastructure.repository.impl.ReceiptDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReceiptModule_ProvideReceiptDataSourceFactory implements Factory<ReceiptDataSource> {
  private final ReceiptModule module;
  private final Provider<ReceiptService> receiptServiceProvider;

  public ReceiptModule_ProvideReceiptDataSourceFactory(
      ReceiptModule module, Provider<ReceiptService> receiptServiceProvider) {
    this.module = module;
    this.receiptServiceProvider = receiptServiceProvider;
  }

  @Override
  public ReceiptDataSource get() {
    // Each get resolves the service again and asks the module for a data source.
    return provide(module, receiptServiceProvider);
  }

  public static ReceiptDataSource provide(
      ReceiptModule module, Provider<ReceiptService> receiptServiceProvider) {
    return provideInstance(module, receiptServiceProvider.get());
  }

  public static ReceiptModule_ProvideReceiptDataSourceFactory create(
      ReceiptModule module, Provider<ReceiptService> receiptServiceProvider) {
    return new ReceiptModule_ProvideReceiptDataSourceFactory(module, receiptServiceProvider);
  }

  /**
   * Proxies {@link ReceiptModule#provideRemoteReceiptDataSource(ReceiptService)}.
   */
  public static ReceiptDataSource provideInstance(
      ReceiptModule instance, ReceiptService receiptService) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideRemoteReceiptDataSource(receiptService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
