/*
 * Dagger factory that creates a new RemoteVoucherRepository around the VoucherService from its
 * provider on every get() or provide() call.
 */
package br.com.bravono.infrastructure.repository.impl;

import br.com.bravono.infrastructure.network.retrofit.VoucherService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RemoteVoucherRepositoryFactory implements Factory {
  private final Provider<VoucherService> serviceProvider;

  public RemoteVoucherRepositoryFactory(Provider<VoucherService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public RemoteVoucherRepository provide() {
    return provideInstance(serviceProvider);
  }

  public static RemoteVoucherRepository provideInstance(Provider<VoucherService> serviceProvider) {
    return new RemoteVoucherRepository(serviceProvider.get());
  }

  public static RemoteVoucherRepositoryFactory create(Provider<VoucherService> serviceProvider) {
    return new RemoteVoucherRepositoryFactory(serviceProvider);
  }

  /**
   * Direct construction from a resolved VoucherService, without a provider lookup.
   */
  public static RemoteVoucherRepository newInstance(VoucherService service) {
    return new RemoteVoucherRepository(service);
  }
}
