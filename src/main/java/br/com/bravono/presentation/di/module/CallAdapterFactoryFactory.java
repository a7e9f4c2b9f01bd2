/*
 * Provides a retrofit2 Converter.Factory taken from AppModule.provideConverterFactory. Both get
 * and provideCallAdapterFactory end in provideCallAdapterFactoryChecked, which throws a
 * NullPointerException if the module returns null.
 */
package br.com.bravono.presentation.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CallAdapterFactoryFactory implements Factory<retrofit2.Converter.Factory> {
  private final AppModule module;

  public CallAdapterFactoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public retrofit2.Converter.Factory get() {
    return provideCallAdapterFactory(module);
  }

  /**
   * Static entry point that takes the module directly, so callers need no factory instance.
   */
  public static retrofit2.Converter.Factory provideCallAdapterFactory(AppModule instance) {
    return provideCallAdapterFactoryChecked(instance);
  }

  public static CallAdapterFactoryFactory create(AppModule module) {
    return new CallAdapterFactoryFactory(module);
  }

  public static retrofit2.Converter.Factory provideCallAdapterFactoryChecked(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideConverterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
