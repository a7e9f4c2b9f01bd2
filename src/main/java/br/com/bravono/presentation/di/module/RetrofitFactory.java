/*
 * Builds a Retrofit instance through AppModule.provideRetrofit from a base URL, a
 * CallAdapter.Factory, a Converter.Factory and an OkHttpClient, resolving each provider on every
 * get. The module call is the only thing that differs from RetrofitClientFactory. A null result is
 * rejected with a NullPointerException.
 */
package br.com.bravono.presentation.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<String> baseUrl;

  /**
   * As in RetrofitClientFactory, converterFactory holds the CallAdapter.Factory provider and
   * callAdapterFactory holds the Converter.Factory provider; only argument position matters.
   */
  private final Provider<retrofit2.CallAdapter.Factory> converterFactory;

  private final Provider<retrofit2.Converter.Factory> callAdapterFactory;

  private final Provider<OkHttpClient> client;

  public RetrofitFactory(AppModule module, Provider<String> baseUrl,
      Provider<retrofit2.CallAdapter.Factory> converterFactory,
      Provider<retrofit2.Converter.Factory> callAdapterFactory, Provider<OkHttpClient> client) {
    this.module = module;
    this.baseUrl = baseUrl;
    this.converterFactory = converterFactory;
    this.callAdapterFactory = callAdapterFactory;
    this.client = client;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module, baseUrl, converterFactory, callAdapterFactory, client);
  }

  public static Retrofit provideRetrofit(AppModule instance, Provider<String> object,
      Provider<retrofit2.CallAdapter.Factory> object2, Provider<retrofit2.Converter.Factory> object3,
      Provider<OkHttpClient> object4) {
    // Providers are resolved in the order URL, call adapter, converter, client, and none are
    // cached.
    return provideRetrofit(instance, object.get(), object2.get(), object3.get(), object4.get());
  }

  public static RetrofitFactory create(AppModule module, Provider<String> baseUrl,
      Provider<retrofit2.CallAdapter.Factory> converterFactory,
      Provider<retrofit2.Converter.Factory> callAdapterFactory, Provider<OkHttpClient> client) {
    return new RetrofitFactory(module, baseUrl, converterFactory, callAdapterFactory, client);
  }

  public static Retrofit provideRetrofit(AppModule instance, String object, retrofit2.CallAdapter.Factory object2,
      retrofit2.Converter.Factory object3, OkHttpClient object4) {
    return Preconditions.checkNotNull(instance.provideRetrofit(object, object2, object3, object4), "Cannot return null from a non-@Nullable @Provides method");
  }
}
