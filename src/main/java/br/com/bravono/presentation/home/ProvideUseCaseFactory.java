/*
 * Dagger factory that yields the AppPermissions use case. get() resolves a PermissionRepository
 * from its provider and hands it to the module's provideAppPermission. If that returns null,
 * Preconditions.checkNotNull throws.
 */
package br.com.bravono.presentation.home;

import br.com.bravono.domain.usecases.AppPermissions;
import br.com.bravono.infrastructure.repository.PermissionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideUseCaseFactory implements Factory<AppPermissions> {
  private final HomeActivityModule module;

  private final Provider<PermissionRepository> repositoryProvider;

  public ProvideUseCaseFactory(
      HomeActivityModule module, Provider<PermissionRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AppPermissions get() {
    // The factory holds no instance, so every call goes back to the module.
    return provideUseCase();
  }

  public AppPermissions provideUseCase() {
    return provideUseCaseFromProvider(module, repositoryProvider);
  }

  public static AppPermissions provideUseCaseFromProvider(
      HomeActivityModule module, Provider<PermissionRepository> repositoryProvider) {
    // The repository provider is queried here, once per call.
    return provideUseCaseFromRepository(module, repositoryProvider.get());
  }

  public static ProvideUseCaseFactory create(
      HomeActivityModule module, Provider<PermissionRepository> repositoryProvider) {
    return new ProvideUseCaseFactory(module, repositoryProvider);
  }

  public static AppPermissions provideUseCaseFromRepository(
      HomeActivityModule instance, PermissionRepository repository) {
    // A null result throws a NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(
        instance.provideAppPermission(repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
