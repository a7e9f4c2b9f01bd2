package br.com.bravono.infrastructure.di.factories

import android.content.Context
import android.content.SharedPreferences
import android.support.v7.preference.PreferenceManager
import br.com.bravono.domain.customer.repositories.PreferenceRepository
import br.com.bravono.infrastructure.repository.HistoryRepository

class PreferencesRepositoryModule {

    fun providesPreferences(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    fun providesPreferencesRepository(preferences: SharedPreferences): PreferenceRepository {
        return HistoryRepository(preferences)
    }

}
