/*
 * Produces the SessionHeadersInterceptor by passing the CustomerRepository into
 * AppModule.provideSessionHeadersInterceptor. get() passes the repository Provider to
 * provideInstance, which resolves it and calls provideNetworkService, where the result is
 * null-checked. The interceptor is of the type OkHttpClientProvider takes as one of its four
 * inputs.
 */
package br.com.bravono.presentation.di.module;

import javax.inject.Provider;

import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.infrastructure.network.headers.SessionHeadersInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkServiceProvider implements Factory<SessionHeadersInterceptor> {
  private final AppModule module;

  private final Provider<CustomerRepository> domainProvider;

  public NetworkServiceProvider(AppModule module, Provider<CustomerRepository> domainProvider) {
    this.module = module;
    this.domainProvider = domainProvider;
  }

  @Override
  public SessionHeadersInterceptor get() {
    return provideInstance(module, domainProvider);
  }

  public static SessionHeadersInterceptor provideInstance(
      AppModule module, Provider<CustomerRepository> domainProvider) {
    // The repository is fetched fresh on each call, before the module runs.
    return provideNetworkService(module, domainProvider.get());
  }

  public static NetworkServiceProvider create(
      AppModule module, Provider<CustomerRepository> domainProvider) {
    return new NetworkServiceProvider(module, domainProvider);
  }

  public static SessionHeadersInterceptor provideNetworkService(
      AppModule module, CustomerRepository domain) {
    // A null from the module ends in NullPointerException.
    return Preconditions.checkNotNull(module.provideSessionHeadersInterceptor(domain), "Cannot return null from a non-@Nullable @Provides method");
  }
}
