/*
 * Asks the experiments repository whether the given experiment is enabled and returns its Single
 * Boolean answer with no added logic.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.experiments.model.ActiveExperiment
import br.com.bravono.domain.experiments.model.ExperimentsRepository
import io.reactivex.Single

class IsExperimentEnabled(private val experimentsRepository: ExperimentsRepository) {
    fun execute(experimentName: ActiveExperiment): Single<Boolean> =
            experimentsRepository.isExperimentEnabled(experimentName)
}
