/*
 * Supplies a CreditCardRepository by handing the remote and local credit-card data sources to
 * PaymentAndPromotionsModule.provideCreditCardRepository. get() goes through the instance
 * provideConfigService(), which passes the stored module and providers to the static overload.
 * That overload pulls one value from each provider, and requireConfigService null-checks the
 * module's result. Nothing is cached here, so each get() asks both providers and the module again.
 */
package br.com.bravono.presentation.ride.call.payment;

import br.com.bravono.domain.config.repositories.CreditCardRepository;
import br.com.bravono.infrastructure.network.endpoint.customer.CreditCardRemoteDataSource;
import br.com.bravono.infrastructure.repository.impl.CreditCardLocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigServiceFactory implements Factory<CreditCardRepository> {
  private final PaymentAndPromotionsModule module;

  private final Provider<CreditCardRemoteDataSource> serviceProvider;

  private final Provider<CreditCardLocalDataSource> repositoryProvider;

  @Override
  public CreditCardRepository get() {
    return provideConfigService();
  }

  public ConfigServiceFactory(
      PaymentAndPromotionsModule module,
      Provider<CreditCardRemoteDataSource> serviceProvider,
      Provider<CreditCardLocalDataSource> repositoryProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public CreditCardRepository provideConfigService() {
    return provideConfigService(module, serviceProvider, repositoryProvider);
  }

  public static CreditCardRepository provideConfigService(
      PaymentAndPromotionsModule module,
      Provider<CreditCardRemoteDataSource> serviceProvider,
      Provider<CreditCardLocalDataSource> repositoryProvider) {
    // Java evaluates arguments left to right, so serviceProvider.get() runs before
    // repositoryProvider.get().
    return requireConfigService(module, serviceProvider.get(), repositoryProvider.get());
  }

  public static ConfigServiceFactory create(
      PaymentAndPromotionsModule module,
      Provider<CreditCardRemoteDataSource> serviceProvider,
      Provider<CreditCardLocalDataSource> repositoryProvider) {
    return new ConfigServiceFactory(module, serviceProvider, repositoryProvider);
  }

  public static CreditCardRepository requireConfigService(
      PaymentAndPromotionsModule module, CreditCardRemoteDataSource service, CreditCardLocalDataSource repository) {
    // A null from the module fails here with a NullPointerException carrying the message below, so
    // callers never receive null.
    return Preconditions.checkNotNull(
        module.provideCreditCardRepository(service, repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
