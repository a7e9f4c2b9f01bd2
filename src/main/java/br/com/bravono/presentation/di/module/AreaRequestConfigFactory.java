/*
 * Builds the AreaHeadersInterceptor by reading an Area from its provider and passing it to
 * AppModule.provideAreaRequestConfig. The area is resolved on each get, so every interceptor is
 * built from whatever Area the provider yields at that moment.
 */
package br.com.bravono.presentation.di.module;

import br.com.bravono.domain.config.model.Area;
import br.com.bravono.infrastructure.network.headers.AreaHeadersInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AreaRequestConfigFactory implements Factory<AreaHeadersInterceptor> {
  private final AppModule module;

  private final Provider<Area> area;

  public AreaRequestConfigFactory(AppModule module, Provider<Area> area) {
    this.module = module;
    this.area = area;
  }

  @Override
  public AreaHeadersInterceptor get() {
    return provideAreaRequestConfig(module, area);
  }

  public static AreaHeadersInterceptor provideAreaRequestConfig(AppModule instance, Provider<Area> object) {
    return provideAreaRequestConfig(instance, object.get());
  }

  public static AreaRequestConfigFactory create(AppModule module, Provider<Area> area) {
    return new AreaRequestConfigFactory(module, area);
  }

  public static AreaHeadersInterceptor provideAreaRequestConfig(AppModule instance, Area object) {
    // A null from the module fails fast here as a NullPointerException instead of reaching the
    // caller.
    return Preconditions.checkNotNull(instance.provideAreaRequestConfig(object), "Cannot return null from a non-@Nullable @Provides method");
  }
}
