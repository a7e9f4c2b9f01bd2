package br.com.bravono.presentation.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitClientFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<String> baseUrl;

  private final Provider<retrofit2.c_2.a_2> converterFactory;

  private final Provider<retrofit2.e.a_2> callAdapterFactory;

  private final Provider<OkHttpClient> client;

  public RetrofitClientFactory(AppModule module, Provider<String> baseUrl,
      Provider<retrofit2.c_2.a_2> converterFactory,
      Provider<retrofit2.e.a_2> callAdapterFactory, Provider<OkHttpClient> client) {
    this.module = module;
    this.baseUrl = baseUrl;
    this.converterFactory = converterFactory;
    this.callAdapterFactory = callAdapterFactory;
    this.client = client;
  }

  @Override
  public Retrofit get() {
    return provideRetrofitClient(module, baseUrl, converterFactory, callAdapterFactory, client);
  }

  public static Retrofit provideRetrofitClient(AppModule instance, Provider<String> object,
      Provider<retrofit2.c_2.a_2> object2, Provider<retrofit2.e.a_2> object3,
      Provider<OkHttpClient> object4) {
    return provideRetrofitClient(instance, object.get(), object2.get(), object3.get(), object4.get());
  }

  public static RetrofitClientFactory create(AppModule module, Provider<String> baseUrl,
      Provider<retrofit2.c_2.a_2> converterFactory,
      Provider<retrofit2.e.a_2> callAdapterFactory, Provider<OkHttpClient> client) {
    return new RetrofitClientFactory(module, baseUrl, converterFactory, callAdapterFactory, client);
  }

  public static Retrofit provideRetrofitClient(AppModule instance, String object, retrofit2.c_2.a_2 object2,
      retrofit2.e.a_2 object3, OkHttpClient object4) {
    return Preconditions.checkNotNull(instance.provideRetrofitClient(object, object2, object3, object4), "Cannot return null from a non-@Nullable @Provides method");
  }
}
