/*
 * Supplies a CreditCardRemoteDataSource by calling PaymentAndPromotionsModule.provideApiService;
 * get(), provideService() and the static provideService all end in requireService. With no cached
 * value, each get() calls the module again.
 */
package br.com.bravono.presentation.ride.call.payment;

import br.com.bravono.infrastructure.network.endpoint.customer.CreditCardRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkServiceFactory implements Factory<CreditCardRemoteDataSource> {
  private final PaymentAndPromotionsModule module;

  @Override
  public CreditCardRemoteDataSource get() {
    return provideService();
  }

  public NetworkServiceFactory(PaymentAndPromotionsModule module) {
    this.module = module;
  }

  public CreditCardRemoteDataSource provideService() {
    return provideService(module);
  }

  public static CreditCardRemoteDataSource provideService(PaymentAndPromotionsModule module) {
    return requireService(module);
  }

  public static NetworkServiceFactory create(PaymentAndPromotionsModule module) {
    return new NetworkServiceFactory(module);
  }

  public static CreditCardRemoteDataSource requireService(PaymentAndPromotionsModule module) {
    // The module's value goes through a null check that throws NullPointerException with the
    // message below, so a null never leaves this factory.
    return Preconditions.checkNotNull(
        module.provideApiService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
