/*
 * Builds the app's networking for dependency injection: named base URLs, header interceptors,
 * OkHttp clients and the Retrofit instances that use them. Every Retrofit comes from the private
 * retrofit helper with the same call adapter and converter providers, and differs only in base URL
 * and client. The unqualified Retrofit takes the unqualified OkHttpClient, while the SESSION and
 * LOCUS Retrofits take the client with the matching qualifier. Inside each client, interceptors
 * run in the order they were added, so the logger, last in all three, sees a request after the
 * header interceptors have changed it.
 */
package br.com.bravono.presentation.di.module

import android.content.Context
import android.location.Location
import android.telephony.TelephonyManager
import br.com.bravono.config.BuildUtils
import br.com.bravono.domain.config.model.Area
import br.com.bravono.domain.customer.repositories.CustomerRepository
import br.com.bravono.infrastructure.di.annotation.Condition
import br.com.bravono.infrastructure.di.annotation.ConditionQualifier
import br.com.bravono.infrastructure.di.factories.AndroidModule
import br.com.bravono.infrastructure.network.headers.AreaHeadersInterceptor
import br.com.bravono.infrastructure.network.headers.DefaultHeadersInterceptor
import br.com.bravono.infrastructure.network.headers.LocusHeadersInterceptor
import br.com.bravono.infrastructure.network.headers.SessionHeadersInterceptor
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Named

/**
 * The network: OkHttp clients with the app's headers and Retrofit for the API host (plain, and with the
 * customer's session) and for the locus host. Both hosts come from the one setting that BuildUtils reads.
 */
@Module
class AppModule {

    @Provides
    @Named(API_URL)
    fun provideApiUrl(context: Context): String = BuildUtils.getApiUrl(context)

    @Provides
    @Named(LOCUS_URL)
    fun provideLocusUrl(context: Context): String = BuildUtils.getLocusUrl(context)

    /**
     * The device id comes from the binding named by AndroidModule.APP_ID; this interceptor is
     * added first in all three clients.
     */
    @Provides
    fun provideNetworkConfig(
        telephony: TelephonyManager,
        @Named(AndroidModule.APP_ID) deviceId: String,
        location: Location
    ): DefaultHeadersInterceptor = DefaultHeadersInterceptor(telephony, deviceId, location)

    /**
     * The area is nullable and is handed over as it is, so a null area still yields an
     * interceptor.
     */
    @Provides
    fun provideAreaRequestConfig(area: Area?): AreaHeadersInterceptor = AreaHeadersInterceptor(area)

    /**
     * No scope is declared, so this runs for each injection and the interceptor is built with
     * whatever getCustomer() returns at that moment.
     */
    @Provides
    fun provideSessionHeadersInterceptor(customerRepository: CustomerRepository): SessionHeadersInterceptor =
        SessionHeadersInterceptor(customerRepository.getCustomer())

    /**
     * BASIC logs only the request and response lines, without headers or bodies.
     */
    @Provides
    fun provideLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)

    @Provides
    fun provideCallAdapterFactory(): CallAdapter.Factory = RxJava2CallAdapterFactory.create()

    @Provides
    fun provideConverterFactory(): Converter.Factory = GsonConverterFactory.create()

    /** The API host without the customer's session. */
    @Provides
    fun provideAuthHttpClient(
        networkConfig: DefaultHeadersInterceptor,
        areaRequestConfig: AreaHeadersInterceptor,
        loggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(networkConfig)
        .addInterceptor(areaRequestConfig)
        .addInterceptor(loggingInterceptor)
        .build()

    /** The API host with the customer's session. */
    @Provides
    @ConditionQualifier(Condition.SESSION)
    fun provideOkHttpClient(
        networkConfig: DefaultHeadersInterceptor,
        areaRequestConfig: AreaHeadersInterceptor,
        session: SessionHeadersInterceptor,
        loggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(networkConfig)
        .addInterceptor(areaRequestConfig)
        .addInterceptor(session)
        .addInterceptor(loggingInterceptor)
        .build()

    /** The locus host. */
    @Provides
    @ConditionQualifier(Condition.LOCUS)
    fun provideHttpClient(
        networkConfig: DefaultHeadersInterceptor,
        session: SessionHeadersInterceptor,
        loggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(networkConfig)
        .addInterceptor(LocusHeadersInterceptor())
        .addInterceptor(session)
        .addInterceptor(loggingInterceptor)
        .build()

    /**
     * Unqualified binding; it receives the unqualified client, so no SessionHeadersInterceptor
     * runs on these calls.
     */
    @Provides
    fun provideRetrofit(
        @Named(API_URL) baseUrl: String,
        callAdapterFactory: CallAdapter.Factory,
        converterFactory: Converter.Factory,
        client: OkHttpClient
    ): Retrofit = retrofit(baseUrl, callAdapterFactory, converterFactory, client)

    @Provides
    @ConditionQualifier(Condition.SESSION)
    fun provideRetrofitClient(
        @Named(API_URL) baseUrl: String,
        callAdapterFactory: CallAdapter.Factory,
        converterFactory: Converter.Factory,
        @ConditionQualifier(Condition.SESSION) client: OkHttpClient
    ): Retrofit = retrofit(baseUrl, callAdapterFactory, converterFactory, client)

    /**
     * The only Retrofit on LOCUS_URL; its client has LocusHeadersInterceptor where the API clients
     * have AreaHeadersInterceptor.
     */
    @Provides
    @ConditionQualifier(Condition.LOCUS)
    fun provideLocusRetrofit(
        @Named(LOCUS_URL) baseUrl: String,
        callAdapterFactory: CallAdapter.Factory,
        converterFactory: Converter.Factory,
        @ConditionQualifier(Condition.LOCUS) client: OkHttpClient
    ): Retrofit = retrofit(baseUrl, callAdapterFactory, converterFactory, client)

    /**
     * Retrofit's baseUrl() rejects a URL that is not valid or whose path does not end in a slash,
     * so a bad setting fails here when the binding is first requested.
     */
    private fun retrofit(
        baseUrl: String,
        callAdapterFactory: CallAdapter.Factory,
        converterFactory: Converter.Factory,
        client: OkHttpClient
    ): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addCallAdapterFactory(callAdapterFactory)
        .addConverterFactory(converterFactory)
        .client(client)
        .build()

    companion object {
        const val API_URL = "apiUrl"
        const val LOCUS_URL = "locusUrl"
    }
}
