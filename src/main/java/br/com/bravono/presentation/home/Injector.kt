/*
 * Builds the app's dependencies by hand, with no injection framework: each provide method
 * constructs its object and calls the lower-level providers it needs, so callers get a whole chain
 * from one call. Three chains are wired here: ConfigService feeds AreaRepositoryImpl, which feeds
 * GetAreaEnvironmentConfiguration; LocalExperimentsDataSource feeds ExperimentsRepositoryImpl,
 * which feeds SetExperiments; and LocusService feeds LocusLocationRepository. The object keeps no
 * fields, so every call builds new repository and use-case instances, and no call order is
 * required.
 */
package br.com.bravono.presentation.home

import android.content.Context
import android.preference.PreferenceManager
import br.com.bravono.application.AppSchedulerProvider
import br.com.bravono.application.SchedulerProvider
import br.com.bravono.domain.crashreporter.CrashReporterImpl
import br.com.bravono.domain.config.repositories.AreaRepository
import br.com.bravono.domain.customer.repositories.CustomerRepository
import br.com.bravono.domain.experiments.model.ExperimentsRepository
import br.com.bravono.domain.location.repository.LocationRepository
import br.com.bravono.domain.usecases.GetAreaEnvironmentConfiguration
import br.com.bravono.domain.usecases.SetExperiments
import br.com.bravono.infrastructure.network.retrofit.ConfigService
import br.com.bravono.infrastructure.network.retrofit.LocusService
import br.com.bravono.infrastructure.network.retrofit.ServiceFactory
import br.com.bravono.infrastructure.repository.AreaRepositoryImpl
import br.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import br.com.bravono.infrastructure.repository.ExperimentsRepositoryImpl
import br.com.bravono.infrastructure.repository.HistoryRepository
import br.com.bravono.infrastructure.repository.LocusLocationRepository
import br.com.bravono.infrastructure.repository.impl.ExperimentsDataSource
import br.com.bravono.infrastructure.repository.impl.LocalCustomerDataSource
import br.com.bravono.infrastructure.repository.impl.LocalExperimentsDataSource
import br.com.bravono.presentation.tracking.EasyTracker
import br.com.bravono.presentation.tracking.adjust.event.args.AdjustEventArgs
import br.com.bravono.presentation.tracking.adjust.tracker.AdjustTracker
import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeEventArgs
import br.com.bravono.presentation.tracking.amplitude.settings.AmplitudeSettings
import br.com.bravono.presentation.tracking.amplitude.settings.AmplitudeSettingsImpl
import br.com.bravono.presentation.tracking.amplitude.tracker.AmplitudeTracker
import br.com.bravono.presentation.tracking.firebase.event.args.FirebaseEventArgs
import br.com.bravono.presentation.tracking.sessioncontext.FirebaseTracker
import br.com.bravono.presentation.tracking.service.Tracker
import br.com.bravono.presentation.tracking.service.TrackerFactory

object Injector {
    @JvmStatic
    fun provideSchedulerProvider(): SchedulerProvider = AppSchedulerProvider()

    @JvmStatic
    fun provideUserPreferenceRepository(context: Context): HistoryRepository {
        // Reads the app's default preferences file, the same one the customer data source uses
        // below, so history and customer data share one store.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        return HistoryRepository(sharedPreferences)
    }

    /**
     * Private, so the customer data source is reachable only through provideCustomerRepository.
     */
    private fun provideLocalCustomerDataSource(context: Context): LocalCustomerDataSource {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        return LocalCustomerDataSource(sharedPreferences)
    }

    @JvmStatic
    fun provideCustomerRepository(context: Context): CustomerRepository {
        // A new CrashReporterImpl is created for each repository built here.
        return CustomerRepositoryImpl(provideLocalCustomerDataSource(context), CrashReporterImpl())
    }

    /**
     * The three tracker providers are private and are used only to assemble the TrackerFactory in
     * provideEasyTracker.
     */
    private fun provideAdjustTracker(context: Context): Tracker<AdjustEventArgs> = AdjustTracker(context)

    private fun provideFirebaseTracker(context: Context): Tracker<FirebaseEventArgs> = FirebaseTracker(context)

    private fun provideAmplitudeTracker(): Tracker<AmplitudeEventArgs> = AmplitudeTracker()

    @JvmStatic
    fun provideAmplitudeSettings(): AmplitudeSettings = AmplitudeSettingsImpl()

    @JvmStatic
    fun provideEasyTracker(context: Context): EasyTracker {
        // The arguments are positional, so they must stay in the order TrackerFactory declares:
        // Amplitude, then Adjust, then Firebase; only the Amplitude tracker is built without a
        // Context.
        val factory = TrackerFactory(
                provideAmplitudeTracker(),
                provideAdjustTracker(context),
                provideFirebaseTracker(context))
        return EasyTracker(factory)
    }

    @JvmStatic
    fun providesConfigService(): ConfigService {
        // Uses the one-argument ServiceFactory.create, unlike provideLocusService, which also
        // passes a Context and an application selector.
        return ServiceFactory.create(ConfigService::class.java)
    }

    /**
     * Each call builds a new ConfigService through providesConfigService rather than reusing one.
     */
    @JvmStatic
    fun provideAreaRepository(): AreaRepository = AreaRepositoryImpl(providesConfigService())

    @JvmStatic
    fun provideGetAreaEnvironmentConfiguration(): GetAreaEnvironmentConfiguration {
        return GetAreaEnvironmentConfiguration(provideAreaRepository())
    }

    @JvmStatic
    fun provideExperimentsDataSource(): ExperimentsDataSource = LocalExperimentsDataSource()

    @JvmStatic
    fun provideExperimentsRepository(): ExperimentsRepository {
        return ExperimentsRepositoryImpl(provideExperimentsDataSource())
    }

    @JvmStatic
    fun provideSetExperiments(): SetExperiments = SetExperiments(provideExperimentsRepository())

    /**
     * Passes ServiceFactory.Application.LOCUS to pick the Locus variant of the service; this is
     * the only network provider here that needs a Context.
     */
    @JvmStatic
    fun provideLocusService(context: Context): LocusService = ServiceFactory.create(LocusService::class.java,
            context,
            ServiceFactory.Application.LOCUS)

    @JvmStatic
    fun provideLocationRepository(context: Context): LocationRepository {
        return LocusLocationRepository(provideLocusService(context))
    }
}
