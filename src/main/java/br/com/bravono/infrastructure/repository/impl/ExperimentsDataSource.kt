/*
 * Defines storage for experiments: a list can be saved, read back, checked by ActiveExperiment
 * name, or cleared. All calls are synchronous, returning plain values instead of RxJava types.
 */
package br.com.bravono.infrastructure.repository.impl

import br.com.bravono.domain.experiments.model.ActiveExperiment
import br.com.bravono.domain.experiments.model.Experiment

interface ExperimentsDataSource {

    /**
     * Retrieves the list of Experiments
     */
    fun fetchExperiments(): List<Experiment>

    /**
     * Store the list of Experiments
     */
    fun saveExperiments(activeExperiments: List<Experiment>)

    /**
     * Validates if a given Experiment is enabled or not
     */
    fun isExperimentEnabled(experimentName: ActiveExperiment): Boolean

    /**
     * Removes all the stored Experiments
     */
    fun removeExperiments()
}
