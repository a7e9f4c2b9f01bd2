package br.com.bravono.presentation.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CallAdapterFactoryFactory implements Factory<retrofit2.e.a_2> {
  private final AppModule module;

  public CallAdapterFactoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public retrofit2.e.a_2 get() {
    return provideCallAdapterFactory(module);
  }

  public static retrofit2.e.a_2 provideCallAdapterFactory(AppModule instance) {
    return provideCallAdapterFactoryChecked(instance);
  }

  public static CallAdapterFactoryFactory create(AppModule module) {
    return new CallAdapterFactoryFactory(module);
  }

  public static retrofit2.e.a_2 provideCallAdapterFactoryChecked(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideCallAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
