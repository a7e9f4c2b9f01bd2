/*
 * A Dagger module whose providers carry no scope, so Dagger calls them again for each injection.
 * The area and the last location are read fresh from static holders every time, and the telephony
 * manager is looked up through the injected context.
 */
package br.com.bravono.infrastructure.di.factories

import android.content.Context
import android.location.Location
import android.telephony.TelephonyManager
import br.com.bravono.application.EasyApp
import br.com.bravono.domain.config.model.Area
import br.com.bravono.domain.config.service.AreaService
import br.com.bravono.infrastructure.service.location.LocationTrackingService
import dagger.Module
import dagger.Provides
import java.util.Locale
import javax.inject.Named

/** What the app takes from Android: its context, the device, the locale, the last location and the current area. */
@Module
class AndroidModule {

    @Provides
    @Named(APP_ID)
    fun provideAppId(application: EasyApp): String = application.getImei()

    @Provides
    fun provideArea(): Area? = AreaService.currentArea

    @Provides
    fun provideContext(): Context = EasyApp.getAppContext()

    @Provides
    fun provideLocale(): Locale = Locale.getDefault()

    @Provides
    fun provideLocation(): Location = LocationTrackingService.getLastLocation()

    @Provides
    fun provideTelephonyManager(context: Context): TelephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    companion object {
        const val APP_ID = "appId"
    }
}
