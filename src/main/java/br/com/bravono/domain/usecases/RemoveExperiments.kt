/*
 * Clears the stored experiments by returning the repository's Completable unchanged.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.experiments.model.ExperimentsRepository
import io.reactivex.Completable

class RemoveExperiments(private val repository: ExperimentsRepository) {

    fun execute(): Completable {
        return repository.removeExperiments()
    }

}
