package br.com.bravono.presentation.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CallAdapterFactoryProvider implements Factory<retrofit2.c_2.a_2> {
  private final AppModule module;

  public CallAdapterFactoryProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public retrofit2.c_2.a_2 get() {
    return provideInstance(module);
  }

  public static retrofit2.c_2.a_2 provideInstance(AppModule module) {
    return provideCallAdapterFactory(module);
  }

  public static CallAdapterFactoryProvider create(AppModule module) {
    return new CallAdapterFactoryProvider(module);
  }

  public static retrofit2.c_2.a_2 provideCallAdapterFactory(AppModule module) {
    return Preconditions.checkNotNull(module.provideCallAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
