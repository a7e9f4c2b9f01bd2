/*
 * Assembles an OkHttpClient through AppModule.provideAuthHttpClient from three interceptors:
 * default headers, area headers and logging. Each get resolves all three providers in that order,
 * hands the instances to the module, and rejects a null client with a NullPointerException. Unlike
 * HttpClientFactory, this client gets the area interceptor and no locus or session interceptors.
 */
package br.com.bravono.presentation.di.module;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import br.com.bravono.infrastructure.network.headers.AreaHeadersInterceptor;
import br.com.bravono.infrastructure.network.headers.DefaultHeadersInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<DefaultHeadersInterceptor> networkConfig;

  private final Provider<AreaHeadersInterceptor> areaRequestConfig;

  private final Provider<HttpLoggingInterceptor> loggingInterceptor;

  public AuthHttpClientFactory(AppModule module,
      Provider<DefaultHeadersInterceptor> networkConfig,
      Provider<AreaHeadersInterceptor> areaRequestConfig,
      Provider<HttpLoggingInterceptor> loggingInterceptor) {
    this.module = module;
    this.networkConfig = networkConfig;
    this.areaRequestConfig = areaRequestConfig;
    this.loggingInterceptor = loggingInterceptor;
  }

  @Override
  public OkHttpClient get() {
    return provideAuthHttpClient(module, networkConfig, areaRequestConfig, loggingInterceptor);
  }

  public static OkHttpClient provideAuthHttpClient(AppModule instance,
      Provider<DefaultHeadersInterceptor> object,
      Provider<AreaHeadersInterceptor> object2,
      Provider<HttpLoggingInterceptor> object3) {
    // Providers are resolved here on every call, so a provider that builds new objects gives each
    // client fresh interceptors.
    return provideAuthHttpClient(instance, object.get(), object2.get(), object3.get());
  }

  public static AuthHttpClientFactory create(AppModule module,
      Provider<DefaultHeadersInterceptor> networkConfig,
      Provider<AreaHeadersInterceptor> areaRequestConfig,
      Provider<HttpLoggingInterceptor> loggingInterceptor) {
    return new AuthHttpClientFactory(module, networkConfig, areaRequestConfig, loggingInterceptor);
  }

  public static OkHttpClient provideAuthHttpClient(AppModule instance,
      DefaultHeadersInterceptor object, AreaHeadersInterceptor object2,
      HttpLoggingInterceptor object3) {
    // The argument position decides which module parameter each interceptor fills: default, area,
    // logging.
    return Preconditions.checkNotNull(instance.provideAuthHttpClient(object, object2, object3), "Cannot return null from a non-@Nullable @Provides method");
  }
}
