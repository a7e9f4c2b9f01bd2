/*
 * Produces a String from AppModule.provideContextString, using the Context resolved from its
 * provider on each get. The module is called again on every get, and a null result raises a
 * NullPointerException.
 */
package br.com.bravono.presentation.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextStringFactory implements Factory<String> {
  private final AppModule module;

  private final Provider<Context> context;

  public ContextStringFactory(AppModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  @Override
  public String get() {
    return provideContextString(module, context);
  }

  public static String provideContextString(AppModule instance, Provider<Context> object) {
    // Resolves the Context provider before calling the module; nothing is kept between calls.
    return provideContextString(instance, object.get());
  }

  public static ContextStringFactory create(AppModule module, Provider<Context> context) {
    return new ContextStringFactory(module, context);
  }

  public static String provideContextString(AppModule instance, Context object) {
    return Preconditions.checkNotNull(instance.provideContextString(object), "Cannot return null from a non-@Nullable @Provides method");
  }
}
