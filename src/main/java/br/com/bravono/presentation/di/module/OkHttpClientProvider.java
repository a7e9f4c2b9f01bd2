/*
 * Builds the OkHttpClient through AppModule.provideOkHttpClient, feeding it four interceptors:
 * default headers, area headers, session headers and HTTP logging. The constructor holds one
 * Provider per interceptor. get() passes them to provideInstance, which resolves them and calls
 * provideOkHttpClient, where the module builds the client and the result is null-checked. The
 * client is of the type RetrofitProvider takes as its HTTP client.
 */
package br.com.bravono.presentation.di.module;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import br.com.bravono.infrastructure.network.headers.AreaHeadersInterceptor;
import br.com.bravono.infrastructure.network.headers.DefaultHeadersInterceptor;
import br.com.bravono.infrastructure.network.headers.SessionHeadersInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OkHttpClientProvider implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<DefaultHeadersInterceptor> tokenInterceptorProvider;

  private final Provider<AreaHeadersInterceptor> authenticatorProvider;

  private final Provider<SessionHeadersInterceptor> networkServiceProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public OkHttpClientProvider(
      AppModule module,
      Provider<DefaultHeadersInterceptor> tokenInterceptorProvider,
      Provider<AreaHeadersInterceptor> authenticatorProvider,
      Provider<SessionHeadersInterceptor> networkServiceProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.tokenInterceptorProvider = tokenInterceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call resolves all four interceptors and calls the module again, because this class
    // stores no client.
    return provideInstance(
        module,
        tokenInterceptorProvider,
        authenticatorProvider,
        networkServiceProvider,
        loggingInterceptorProvider);
  }

  public static OkHttpClient provideInstance(
      AppModule module,
      Provider<DefaultHeadersInterceptor> tokenInterceptorProvider,
      Provider<AreaHeadersInterceptor> authenticatorProvider,
      Provider<SessionHeadersInterceptor> networkServiceProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    // Providers are resolved in argument order, default headers first and logging last. The module
    // receives them in exactly this order: default, area, session, logging.
    return provideOkHttpClient(
        module,
        tokenInterceptorProvider.get(),
        authenticatorProvider.get(),
        networkServiceProvider.get(),
        loggingInterceptorProvider.get());
  }

  public static OkHttpClientProvider create(
      AppModule module,
      Provider<DefaultHeadersInterceptor> tokenInterceptorProvider,
      Provider<AreaHeadersInterceptor> authenticatorProvider,
      Provider<SessionHeadersInterceptor> networkServiceProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new OkHttpClientProvider(
        module,
        tokenInterceptorProvider,
        authenticatorProvider,
        networkServiceProvider,
        loggingInterceptorProvider);
  }

  /**
   * Being static, this lets the same module call and null check run without a factory instance.
   */
  public static OkHttpClient provideOkHttpClient(
      AppModule module,
      DefaultHeadersInterceptor tokenInterceptor,
      AreaHeadersInterceptor authenticator,
      SessionHeadersInterceptor networkService,
      HttpLoggingInterceptor loggingInterceptor) {
    // The interceptors are not null-checked here; only the finished client is, and a null client
    // throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(
            tokenInterceptor, authenticator, networkService, loggingInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
