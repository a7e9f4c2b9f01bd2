/*
 * Dagger factory that builds a GetGlobalEnvironmentConfiguration from a GlobalRepository provider.
 * get() and provide() both go through the provider overload of newInstance, which calls
 * Provider.get() on each call, so each request yields a new use case object. create() wraps a
 * provider for injection.
 */
package br.com.bravono.domain.usecases;

import br.com.bravono.domain.config.repositories.GlobalRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigUseCaseFactory implements Factory {
  private final Provider<GlobalRepository> globalRepositoryProvider;

  public ConfigUseCaseFactory(Provider<GlobalRepository> globalRepositoryProvider) {
    this.globalRepositoryProvider = globalRepositoryProvider;
  }

  /**
   * Factory is implemented raw, so this returns Object and callers cast the result.
   */
  @Override
  public Object get() {
    return provide();
  }

  public GetGlobalEnvironmentConfiguration provide() {
    return newInstance(globalRepositoryProvider);
  }

  public static GetGlobalEnvironmentConfiguration newInstance(
      Provider<GlobalRepository> globalRepositoryProvider) {
    return new GetGlobalEnvironmentConfiguration(globalRepositoryProvider.get());
  }

  public static ConfigUseCaseFactory create(Provider<GlobalRepository> globalRepositoryProvider) {
    return new ConfigUseCaseFactory(globalRepositoryProvider);
  }

  /**
   * Builds the use case from a repository that is already resolved, without going through any
   * provider.
   */
  public static GetGlobalEnvironmentConfiguration newInstance(
      GlobalRepository globalRepository) {
    return new GetGlobalEnvironmentConfiguration(globalRepository);
  }
}
