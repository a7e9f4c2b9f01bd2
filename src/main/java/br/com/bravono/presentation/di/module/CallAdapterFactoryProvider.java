/*
 * Supplies Retrofit's CallAdapter.Factory by asking AppModule.provideCallAdapterFactory, passing
 * from get() through provideInstance to provideCallAdapterFactory.
 */
package br.com.bravono.presentation.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CallAdapterFactoryProvider implements Factory<retrofit2.CallAdapter.Factory> {
  private final AppModule module;

  public CallAdapterFactoryProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public retrofit2.CallAdapter.Factory get() {
    return provideInstance(module);
  }

  public static retrofit2.CallAdapter.Factory provideInstance(AppModule module) {
    return provideCallAdapterFactory(module);
  }

  public static CallAdapterFactoryProvider create(AppModule module) {
    return new CallAdapterFactoryProvider(module);
  }

  public static retrofit2.CallAdapter.Factory provideCallAdapterFactory(AppModule module) {
    // A null from the module throws NullPointerException with this message instead of being passed
    // on.
    return Preconditions.checkNotNull(module.provideCallAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
