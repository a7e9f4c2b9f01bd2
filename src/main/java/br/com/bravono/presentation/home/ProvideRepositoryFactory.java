/*
 * Dagger factory that yields a PermissionRepository. get() takes a Context from its provider at
 * call time and passes it to the module's providePermissionRepository. If the module returns null,
 * Preconditions.checkNotNull throws.
 */
package br.com.bravono.presentation.home;

import android.content.Context;

import br.com.bravono.infrastructure.repository.PermissionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideRepositoryFactory implements Factory<PermissionRepository> {
  private final HomeActivityModule module;

  private final Provider<Context> contextProvider;

  public ProvideRepositoryFactory(HomeActivityModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionRepository get() {
    // No value is stored, so each call reaches the module again.
    return provideRepository();
  }

  public PermissionRepository provideRepository() {
    return provideRepositoryFromProvider(module, contextProvider);
  }

  public static PermissionRepository provideRepositoryFromProvider(
      HomeActivityModule module, Provider<Context> contextProvider) {
    // The Context is resolved here, on every call.
    return provideRepositoryFromContext(module, contextProvider.get());
  }

  public static ProvideRepositoryFactory create(
      HomeActivityModule module, Provider<Context> contextProvider) {
    return new ProvideRepositoryFactory(module, contextProvider);
  }

  public static PermissionRepository provideRepositoryFromContext(
      HomeActivityModule instance, Context context) {
    // A null repository raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providePermissionRepository(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
