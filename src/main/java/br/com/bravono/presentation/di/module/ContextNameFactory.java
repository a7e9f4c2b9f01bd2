/*
 * Produces a String from AppModule.provideContextName, using the Context resolved from its
 * provider on each get. A null result is rejected with a NullPointerException that carries the
 * message below.
 */
package br.com.bravono.presentation.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextNameFactory implements Factory<String> {
  private final AppModule module;

  private final Provider<Context> context;

  public ContextNameFactory(AppModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  @Override
  public String get() {
    return provideContextName(module, context);
  }

  /**
   * The provider is resolved first, so the module receives whatever Context the provider returns
   * at call time.
   */
  public static String provideContextName(AppModule instance, Provider<Context> object) {
    return provideContextName(instance, object.get());
  }

  public static ContextNameFactory create(AppModule module, Provider<Context> context) {
    return new ContextNameFactory(module, context);
  }

  public static String provideContextName(AppModule instance, Context object) {
    return Preconditions.checkNotNull(instance.provideContextName(object), "Cannot return null from a non-@Nullable @Provides method");
  }
}
