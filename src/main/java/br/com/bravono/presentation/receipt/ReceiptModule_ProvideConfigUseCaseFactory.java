/*
 * Supplies a GetReceipt use case built from a ReceiptRepository and an AreaRepository. get hands
 * off to the static provide, which resolves both providers and passes their values to
 * provideInstance. provideInstance calls ReceiptModule.provideGetReceipt and refuses a null
 * result. The static methods let a caller build the use case without a factory instance, either
 * from providers or from ready values.
 */
package br.com.bravono.presentation.receipt;

import br.com.bravono.domain.config.repositories.AreaRepository;
import br.com.bravono.domain.usecases.GetReceipt;
import br.com.bravono.domain.repository.ReceiptRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReceiptModule_ProvideConfigUseCaseFactory implements Factory<GetReceipt> {
  private final ReceiptModule module;
  private final Provider<ReceiptRepository> receiptGatewayProvider;
  private final Provider<AreaRepository> configProvider;

  public ReceiptModule_ProvideConfigUseCaseFactory(
      ReceiptModule module,
      Provider<ReceiptRepository> receiptGatewayProvider,
      Provider<AreaRepository> configProvider) {
    this.module = module;
    this.receiptGatewayProvider = receiptGatewayProvider;
    this.configProvider = configProvider;
  }

  @Override
  public GetReceipt get() {
    // Nothing is cached. Every get resolves both providers again and asks the module for a new
    // result.
    return provide(module, receiptGatewayProvider, configProvider);
  }

  public static GetReceipt provide(
      ReceiptModule module,
      Provider<ReceiptRepository> receiptGatewayProvider,
      Provider<AreaRepository> configProvider) {
    // The receipt repository provider is resolved before the area provider.
    return provideInstance(module, receiptGatewayProvider.get(), configProvider.get());
  }

  public static ReceiptModule_ProvideConfigUseCaseFactory create(
      ReceiptModule module,
      Provider<ReceiptRepository> receiptGatewayProvider,
      Provider<AreaRepository> configProvider) {
    return new ReceiptModule_ProvideConfigUseCaseFactory(
        module, receiptGatewayProvider, configProvider);
  }

  /**
   * Proxies {@link ReceiptModule#provideGetReceipt(ReceiptRepository, AreaRepository)}.
   */
  public static GetReceipt provideInstance(
      ReceiptModule instance,
      ReceiptRepository receiptRepository,
      AreaRepository areaRepository) {
    // If the module returns null, checkNotNull throws NullPointerException with this message
    // instead of handing null to the caller.
    return Preconditions.checkNotNull(
        instance.provideGetReceipt(receiptRepository, areaRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
