/*
 * Hands out the HttpLoggingInterceptor from AppModule.provideLoggingInterceptor and calls the
 * module on every get.
 */
package br.com.bravono.presentation.di.module;

import dagger.internal.Factory;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final AppModule module;

  public LoggingInterceptorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideLoggingInterceptor(module);
  }

  public static HttpLoggingInterceptor provideLoggingInterceptor(AppModule instance) {
    return provideLoggingInterceptorChecked(instance);
  }

  public static LoggingInterceptorFactory create(AppModule module) {
    return new LoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor provideLoggingInterceptorChecked(AppModule instance) {
    // Returns the module's value as it is, with no Preconditions check, so whatever the module
    // returns reaches the caller.
    return instance.provideLoggingInterceptor();
  }
}
