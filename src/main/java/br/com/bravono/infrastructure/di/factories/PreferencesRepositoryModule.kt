/*
 * Exposes the app's default SharedPreferences and wraps them in HistoryRepository as the
 * PreferenceRepository binding. Both bindings are unscoped, so each injection calls these methods
 * again.
 */
package br.com.bravono.infrastructure.di.factories

import android.content.Context
import android.content.SharedPreferences
import android.support.v7.preference.PreferenceManager
import br.com.bravono.domain.customer.repositories.PreferenceRepository
import br.com.bravono.infrastructure.repository.HistoryRepository
import dagger.Module
import dagger.Provides

@Module
class PreferencesRepositoryModule {

    @Provides
    fun providesPreferences(context: Context): SharedPreferences {
        // Reads the package's default preferences file via the support preference library.
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    @Provides
    fun providesPreferencesRepository(preferences: SharedPreferences): PreferenceRepository {
        return HistoryRepository(preferences)
    }

}
