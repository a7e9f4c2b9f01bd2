/*
 * Builds Retrofit implementations of the API interfaces for either the main API or the Locus
 * backend. create reads the stored customer, and the private buildRetrofit then picks a builder by
 * Application. That builder reads the endpoint, telephony manager, IMEI and last location and
 * passes them to header interceptors on a new OkHttpClient. Every create call repeats these reads
 * and builds a new client. The public buildRetrofit overload lets callers supply their own
 * endpoint, client, call adapter and converter.
 */
package br.com.bravono.infrastructure.network.retrofit

import android.content.Context
import android.telephony.TelephonyManager
import br.com.bravono.application.EasyApp
import br.com.bravono.config.BuildUtils
import br.com.bravono.domain.config.service.AreaService
import br.com.bravono.infrastructure.network.headers.AreaHeadersInterceptor
import br.com.bravono.infrastructure.network.headers.DefaultHeadersInterceptor
import br.com.bravono.infrastructure.network.headers.LocusHeadersInterceptor
import br.com.bravono.infrastructure.network.headers.SessionHeadersInterceptor
import br.com.bravono.infrastructure.service.location.LocationTrackingService
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser
import br.com.bravono.models.Customer
import br.com.bravono.presentation.home.Injector
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ServiceFactory {

    /**
     * Build a service to call APIs
     *
     * @param clazz API interface service
     * @param context a context of type EasyApp
     * @param application which backend the service talks to
     * @return an implementation of the API interface service
     */
    @JvmStatic
    @JvmOverloads
    fun <T> create(clazz: Class<T>,
                   context: Context = EasyApp.instance,
                   application: Application = Application.API): T =
            buildRetrofit(context, application).create(clazz)

    private fun buildRetrofit(context: Context, application: Application): Retrofit {
        // This runs on every create call, and the customer goes to the session header interceptor
        // of whichever backend is chosen.
        val customer = Injector.provideCustomerRepository(context).getCustomer()

        // Only LOCUS uses the Locus builder, and every other constant, API included, falls to the
        // main API builder.
        return when (application) {
            Application.LOCUS -> buildSessionLocusRetrofit(context, customer)
            else -> buildSessionRetrofit(context, customer)
        }
    }


    /**
     * The client sends default device headers, customer session headers and current-area headers
     * to the URL from BuildUtils.getApiUrl.
     */
    private fun buildSessionRetrofit(context: Context, customer: Customer): Retrofit {
        val endpoint          = BuildUtils.getApiUrl(context)
        val telephonyManager  = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val imei              = EasyApp.instance.getImei()
        // The location known at build time is handed to the default header interceptor.
        val location          = LocationTrackingService.getLastLocation()

        return buildRetrofit(endpoint, okHttpClient = buildOkHttpClient(
                DefaultHeadersInterceptor(telephonyManager, imei, location),
                SessionHeadersInterceptor(customer),
                AreaHeadersInterceptor(AreaService.currentArea)
        ))
    }

    /**
     * This mirrors buildSessionRetrofit but uses the Locus URL, and LocusHeadersInterceptor takes
     * the place of the area headers.
     */
    private fun buildSessionLocusRetrofit(context: Context, customer: Customer): Retrofit {
        val endpoint          = BuildUtils.getLocusUrl(context)
        val telephonyManager  = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val imei              = EasyApp.instance.getImei()
        val location          = LocationTrackingService.getLastLocation()

        return buildRetrofit(endpoint, okHttpClient = buildOkHttpClient(
                DefaultHeadersInterceptor(telephonyManager, imei, location),
                SessionHeadersInterceptor(customer),
                LocusHeadersInterceptor()
        ))
    }


    /**
     * Each interceptor is added as an application interceptor in argument order, so OkHttp runs
     * them in that order on every request.
     */
    private fun buildOkHttpClient(vararg interceptors: Interceptor): OkHttpClient {
        val okHttpClient = OkHttpClient.Builder()

        interceptors.forEach { okHttpClient.addInterceptor(it) }

        return okHttpClient.build()
    }

    private fun loggingInterceptor(): HttpLoggingInterceptor =
            HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }

    /**
     * The defaults give RxJava 2 return types and Gson parsing with the shared Gson from
     * JsonParser. okHttpClient has no default, so callers must pass it by name. Retrofit's baseUrl
     * throws if the endpoint does not end with a slash.
     */
    fun buildRetrofit(endpoint: String,
                      rxCallAdapterFactory: CallAdapter.Factory = RxJava2CallAdapterFactory.create(),
                      converterFactory: Converter.Factory = GsonConverterFactory.create(JsonParser.getGson()),
                      okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
            .baseUrl(endpoint)
            .addCallAdapterFactory(rxCallAdapterFactory)
            .addConverterFactory(converterFactory)
            .client(okHttpClient)
            .build()


    /**
     * Selects the backend and header set that create uses, and API is the default.
     */
    enum class Application {
        API,
        LOCUS
    }
}
