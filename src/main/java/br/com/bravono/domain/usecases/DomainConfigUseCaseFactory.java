/*
 * Builds GetReceipt use cases from two providers, one for ReceiptRepository and one for
 * AreaRepository. get() delegates to provide(), which resolves both providers on every call and
 * hands the repositories to the constructor in that order. create() wraps the providers for
 * injection, and the second newInstance overload takes repositories that are already resolved.
 */
package br.com.bravono.domain.usecases;

import br.com.bravono.domain.config.repositories.AreaRepository;
import br.com.bravono.domain.repository.ReceiptRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DomainConfigUseCaseFactory implements Factory {
  private final Provider<ReceiptRepository> receiptRepositoryProvider;

  private final Provider<AreaRepository> areaRepositoryProvider;

  public DomainConfigUseCaseFactory(Provider<ReceiptRepository> receiptRepositoryProvider,
      Provider<AreaRepository> areaRepositoryProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.areaRepositoryProvider = areaRepositoryProvider;
  }

  /**
   * Raw Factory, so the use case comes back typed as Object.
   */
  @Override
  public Object get() {
    return provide();
  }

  public GetReceipt provide() {
    return newInstance(receiptRepositoryProvider, areaRepositoryProvider);
  }

  public static GetReceipt newInstance(Provider<ReceiptRepository> receiptRepositoryProvider,
      Provider<AreaRepository> areaRepositoryProvider) {
    // Java evaluates arguments left to right, so the receipt repository is fetched before the area
    // repository.
    return new GetReceipt(receiptRepositoryProvider.get(), areaRepositoryProvider.get());
  }

  public static DomainConfigUseCaseFactory create(
      Provider<ReceiptRepository> receiptRepositoryProvider,
      Provider<AreaRepository> areaRepositoryProvider) {
    return new DomainConfigUseCaseFactory(receiptRepositoryProvider, areaRepositoryProvider);
  }

  public static GetReceipt newInstance(ReceiptRepository receiptRepository,
      AreaRepository areaRepository) {
    return new GetReceipt(receiptRepository, areaRepository);
  }
}
