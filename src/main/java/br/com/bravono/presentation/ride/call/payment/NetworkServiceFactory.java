package br.com.bravono.presentation.ride.call.payment;

import br.com.bravono.infrastructure.network.endpoint.customer.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkServiceFactory implements Factory<ApiService> {
  private final PaymentAndPromotionsModule module;

  @Override
  public ApiService get() {
    return provideService();
  }

  public NetworkServiceFactory(PaymentAndPromotionsModule module) {
    this.module = module;
  }

  public ApiService provideService() {
    return provideService(module);
  }

  public static ApiService provideService(PaymentAndPromotionsModule module) {
    return requireService(module);
  }

  public static NetworkServiceFactory create(PaymentAndPromotionsModule module) {
    return new NetworkServiceFactory(module);
  }

  public static ApiService requireService(PaymentAndPromotionsModule module) {
    return Preconditions.checkNotNull(
        module.provideApiService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
