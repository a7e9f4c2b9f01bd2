/*
 * Stores the given experiment list by passing it to the repository and returning its Completable.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.experiments.model.Experiment
import br.com.bravono.domain.experiments.model.ExperimentsRepository
import io.reactivex.Completable

class SetExperiments(private val repository: ExperimentsRepository) {

    fun execute(experiments: List<Experiment>): Completable {
        return repository.saveExperiments(experiments)
    }

}
