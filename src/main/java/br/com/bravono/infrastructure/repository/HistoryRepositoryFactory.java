/*
 * Dagger factory that builds a CustomerRepositoryImpl from a CustomerDataSource and a
 * CrashReporter. Both are pulled from their providers again on every get() or provide() call, so
 * each call yields a new repository.
 */
package br.com.bravono.infrastructure.repository;

import br.com.bravono.domain.crashreporter.CrashReporter;
import br.com.bravono.infrastructure.repository.impl.CustomerDataSource;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HistoryRepositoryFactory implements Factory {
  private final Provider<CustomerDataSource> dataSourceProvider;

  /**
   * Supplies the CrashReporter passed as the repository's second constructor argument.
   */
  private final Provider<CrashReporter> domainProvider;

  public HistoryRepositoryFactory(Provider<CustomerDataSource> dataSourceProvider,
      Provider<CrashReporter> domainProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.domainProvider = domainProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public CustomerRepositoryImpl provide() {
    return provideInstance(dataSourceProvider, domainProvider);
  }

  public static CustomerRepositoryImpl provideInstance(
      Provider<CustomerDataSource> dataSourceProvider,
      Provider<CrashReporter> domainProvider) {
    return new CustomerRepositoryImpl(dataSourceProvider.get(), domainProvider.get());
  }

  public static HistoryRepositoryFactory create(Provider<CustomerDataSource> dataSourceProvider,
      Provider<CrashReporter> domainProvider) {
    return new HistoryRepositoryFactory(dataSourceProvider, domainProvider);
  }

  /**
   * Same construction as provideInstance but with dependencies already resolved, so no Provider
   * lookups happen.
   */
  public static CustomerRepositoryImpl newInstance(CustomerDataSource dataSource,
      CrashReporter domain) {
    return new CustomerRepositoryImpl(dataSource, domain);
  }
}
