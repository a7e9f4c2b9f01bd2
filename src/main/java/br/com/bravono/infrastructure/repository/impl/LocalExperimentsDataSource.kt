/*
 * Keeps experiment name/value pairs in their own private SharedPreferences file. Saving replaces
 * the whole set, fetching returns every stored entry, and the enabled check compares one stored
 * value with ENABLED.
 */
package br.com.bravono.infrastructure.repository.impl

import android.content.Context
import android.content.SharedPreferences
import br.com.bravono.application.EasyApp
import br.com.bravono.domain.experiments.model.ActiveExperiment
import br.com.bravono.domain.experiments.model.Experiment
import br.com.bravono.domain.experiments.model.ExperimentState

/**
 * Stores the experiments and their states in shared preferences.
 */
class LocalExperimentsDataSource : ExperimentsDataSource {
    /**
     * Looked up through the application instance on each access, so that instance must exist
     * before any call.
     */
    private val experimentPreferences: SharedPreferences
        get() = EasyApp.instance.getSharedPreferences(EXPERIMENT_SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE)

    override fun fetchExperiments(): List<Experiment> =
        experimentPreferences.all.map {
            Experiment(it.key, it.value.toString())
        }

    override fun saveExperiments(experiments: List<Experiment>) =
        with(experimentPreferences.edit()) {
            // Within one editor clear runs before the puts, so experiments missing from the new
            // list are dropped.
            clear()
            experiments.forEach {
                putString(it.name, it.value)
            }
            apply()
        }

    override fun removeExperiments() =
        with(experimentPreferences.edit()) {
            clear()
            apply()
        }

    override fun isExperimentEnabled(experimentName: ActiveExperiment): Boolean {
        // A missing key falls back to DISABLED's text and so reads as disabled; only a value equal
        // to ENABLED's text, in any letter case, returns true.
        val experimentState = experimentPreferences.getString(experimentName.toString(), ExperimentState.DISABLED.toString())
        return (ExperimentState.ENABLED.toString()).equals(experimentState, ignoreCase = true)
    }

    companion object {
        private const val EXPERIMENT_SHARED_PREFERENCES_KEY = "experiment_shared_preferences_key"
    }
}
