/*
 * Creates the Retrofit instance by passing a base URL string, a CallAdapter.Factory, a
 * Converter.Factory and an OkHttpClient to AppModule.provideRetrofit. get() hands the four
 * Providers to provideInstance, which resolves them and calls provideRetrofit, where the result is
 * null-checked. Two of its inputs match the types CallAdapterFactoryProvider and
 * OkHttpClientProvider supply, and its output is the type VoucherServiceProvider consumes.
 */
package br.com.bravono.presentation.di.module;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitProvider implements Factory<Retrofit> {
  private final AppModule module;

  /**
   * The base URL arrives as a bare String Provider, and nothing in this class checks its form.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<retrofit2.CallAdapter.Factory> callAdapterFactoryProvider;

  private final Provider<retrofit2.Converter.Factory> converterFactoryProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitProvider(
      AppModule module,
      Provider<String> baseUrlProvider,
      Provider<retrofit2.CallAdapter.Factory> callAdapterFactoryProvider,
      Provider<retrofit2.Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.callAdapterFactoryProvider = callAdapterFactoryProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // No Retrofit is kept between calls; each get() resolves the inputs and calls the module
    // again.
    return provideInstance(
        module, baseUrlProvider, callAdapterFactoryProvider, converterFactoryProvider, okHttpClientProvider);
  }

  public static Retrofit provideInstance(
      AppModule module,
      Provider<String> baseUrlProvider,
      Provider<retrofit2.CallAdapter.Factory> callAdapterFactoryProvider,
      Provider<retrofit2.Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    // Evaluation runs left to right: base URL, call adapter factory, converter factory, then
    // OkHttpClient.
    return provideRetrofit(
        module,
        baseUrlProvider.get(),
        callAdapterFactoryProvider.get(),
        converterFactoryProvider.get(),
        okHttpClientProvider.get());
  }

  public static RetrofitProvider create(
      AppModule module,
      Provider<String> baseUrlProvider,
      Provider<retrofit2.CallAdapter.Factory> callAdapterFactoryProvider,
      Provider<retrofit2.Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitProvider(
        module,
        baseUrlProvider,
        callAdapterFactoryProvider,
        converterFactoryProvider,
        okHttpClientProvider);
  }

  public static Retrofit provideRetrofit(
      AppModule module,
      String baseUrl,
      retrofit2.CallAdapter.Factory callAdapterFactory,
      retrofit2.Converter.Factory converterFactory,
          OkHttpClient okHttpClient) {
    // A null Retrofit from the module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideRetrofit(
            baseUrl, callAdapterFactory, converterFactory, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
