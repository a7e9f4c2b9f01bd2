/*
 * Obtains DriverConnectService from ConnectModule, using the Retrofit instance its provider
 * returns on each get. DriverRepositoryFactory takes this service to build DriversDataSource. A
 * null from the module fails in proxyProvideDriverConnectService with a NullPointerException. The
 * static methods allow use without an instance.
 */
package br.com.bravono.presentation.ride.call.connect;

import br.com.bravono.infrastructure.network.retrofit.DriverConnectService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DriverConnectServiceFactory implements Factory<DriverConnectService> {
  private final ConnectModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DriverConnectServiceFactory(ConnectModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DriverConnectService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static DriverConnectService provideInstance(
      ConnectModule module, Provider<Retrofit> retrofitProvider) {
    // The provider is resolved here, so the module method receives a plain Retrofit value.
    return proxyProvideDriverConnectService(module, retrofitProvider.get());
  }

  public static DriverConnectServiceFactory create(
      ConnectModule module, Provider<Retrofit> retrofitProvider) {
    return new DriverConnectServiceFactory(module, retrofitProvider);
  }

  public static DriverConnectService proxyProvideDriverConnectService(
      ConnectModule module, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        module.provideDriverConnectService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
