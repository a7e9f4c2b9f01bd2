/*
 * Returns the repository's experiments Single unchanged, so fetch timing, threading and errors all
 * come from the repository.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.experiments.model.ExperimentsRepository
import io.reactivex.Single

class GetExperiments(private val experimentsRepository: ExperimentsRepository) {
    fun execute(): Single<List<br.com.bravono.domain.experiments.model.Experiment>> = this.experimentsRepository.fetchExperiments()
}
