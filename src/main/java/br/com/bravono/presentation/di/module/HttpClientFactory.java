/*
 * Builds an OkHttpClient through AppModule.provideHttpClient from four interceptors: default
 * headers, locus headers, session headers and logging. Each get resolves every provider in that
 * order and passes the instances on, so providers that return new objects yield a fresh
 * interceptor set for each client. A null client from the module becomes a NullPointerException
 * with the message below.
 */
package br.com.bravono.presentation.di.module;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import br.com.bravono.infrastructure.network.headers.DefaultHeadersInterceptor;
import br.com.bravono.infrastructure.network.headers.LocusHeadersInterceptor;
import br.com.bravono.infrastructure.network.headers.SessionHeadersInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<DefaultHeadersInterceptor> networkConfig;

  /**
   * The field named session holds the LocusHeadersInterceptor provider, and the field named
   * deviceInfo holds the SessionHeadersInterceptor provider; the constructor and create keep that
   * pairing.
   */
  private final Provider<LocusHeadersInterceptor> session;

  private final Provider<SessionHeadersInterceptor> deviceInfo;

  private final Provider<HttpLoggingInterceptor> loggingInterceptor;

  public HttpClientFactory(AppModule module, Provider<DefaultHeadersInterceptor> networkConfig,
      Provider<LocusHeadersInterceptor> session,
      Provider<SessionHeadersInterceptor> deviceInfo,
      Provider<HttpLoggingInterceptor> loggingInterceptor) {
    this.module = module;
    this.networkConfig = networkConfig;
    this.session = session;
    this.deviceInfo = deviceInfo;
    this.loggingInterceptor = loggingInterceptor;
  }

  @Override
  public OkHttpClient get() {
    return provideHttpClient(module, networkConfig, session, deviceInfo, loggingInterceptor);
  }

  public static OkHttpClient provideHttpClient(AppModule instance,
      Provider<DefaultHeadersInterceptor> object,
      Provider<LocusHeadersInterceptor> object2,
      Provider<SessionHeadersInterceptor> object3,
      Provider<HttpLoggingInterceptor> object4) {
    // The argument order sets which module parameter each instance fills: default, locus, session,
    // logging.
    return provideHttpClient(instance, object.get(), object2.get(), object3.get(), object4.get());
  }

  public static HttpClientFactory create(AppModule module,
      Provider<DefaultHeadersInterceptor> networkConfig,
      Provider<LocusHeadersInterceptor> session,
      Provider<SessionHeadersInterceptor> deviceInfo,
      Provider<HttpLoggingInterceptor> loggingInterceptor) {
    return new HttpClientFactory(module, networkConfig, session, deviceInfo, loggingInterceptor);
  }

  public static OkHttpClient provideHttpClient(AppModule instance,
      DefaultHeadersInterceptor object, LocusHeadersInterceptor object2,
      SessionHeadersInterceptor object3, HttpLoggingInterceptor object4) {
    // Same null check as the other client factory: a null from the module throws here.
    return Preconditions.checkNotNull(instance.provideHttpClient(object, object2, object3, object4), "Cannot return null from a non-@Nullable @Provides method");
  }
}
