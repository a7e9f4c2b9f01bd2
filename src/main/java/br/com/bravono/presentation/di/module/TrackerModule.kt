/*
 * Binds the per-vendor trackers, the EasyTracker facade and the Amplitude settings. The Amplitude,
 * Adjust and Firebase Tracker bindings carry no scope, so each injection point receives a new
 * instance. EasyTracker and AmplitudeSettings are singletons. EasyTracker is built from a
 * TrackerFactory that this module does not provide, so the factory must come from elsewhere in the
 * component.
 */
package br.com.bravono.presentation.di.module

import android.content.Context
import br.com.bravono.presentation.tracking.EasyTracker
import br.com.bravono.presentation.tracking.adjust.tracker.AdjustTracker
import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeEventArgs
import br.com.bravono.presentation.tracking.amplitude.settings.AmplitudeSettings
import br.com.bravono.presentation.tracking.amplitude.settings.AmplitudeSettingsImpl
import br.com.bravono.presentation.tracking.amplitude.tracker.AmplitudeTracker
import br.com.bravono.presentation.tracking.firebase.event.args.FirebaseEventArgs
import br.com.bravono.presentation.tracking.sessioncontext.FirebaseTracker
import br.com.bravono.presentation.tracking.service.Tracker
import br.com.bravono.presentation.tracking.service.TrackerFactory
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class TrackerModule {

    /**
     * Unscoped, so a new AmplitudeTracker is created on every request.
     */
    @Provides
    fun providesAmplitudeTracker() : Tracker<AmplitudeEventArgs> {
        return AmplitudeTracker()
    }


    /**
     * The Adjust event args type is written fully qualified because it is not imported. A new
     * tracker is built with the given Context on each request.
     */
    @Provides
    fun providesAdjustTracker(context: Context) : Tracker<br.com.bravono.presentation.tracking.adjust.event.args.AdjustEventArgs> {
        return AdjustTracker(context)
    }

    /**
     * Singleton, so every holder of EasyTracker, including both session use cases in
     * SessionModule, shares one instance.
     */
    @Provides
    @Singleton
    fun providesEasyTracker(trackerFactory: TrackerFactory): EasyTracker {
        return EasyTracker(trackerFactory)
    }

    @Provides
    @Singleton
    fun providesAmplitudeSettings(): AmplitudeSettings { return AmplitudeSettingsImpl() }

    /**
     * Unscoped like the other vendor trackers: each request creates a new FirebaseTracker with the
     * given Context.
     */
    @Provides
    fun providesFirebaseTracker(context: Context) : Tracker<FirebaseEventArgs> {
        return FirebaseTracker(context)
    }

}
