/*
 * Wraps the synchronous experiments data source in RxJava types so the domain can compose its
 * calls as streams. Each call does its data source work only when subscribed, on the subscribing
 * thread.
 */
package br.com.bravono.infrastructure.repository

import br.com.bravono.domain.experiments.model.ActiveExperiment
import br.com.bravono.domain.experiments.model.Experiment
import br.com.bravono.domain.experiments.model.ExperimentsRepository
import br.com.bravono.infrastructure.repository.impl.ExperimentsDataSource
import io.reactivex.Completable
import io.reactivex.Single

class ExperimentsRepositoryImpl(private val dataSource: ExperimentsDataSource) : ExperimentsRepository {

    /**
     * Anything dataSource throws inside create reaches subscribers as onError rather than escaping
     * to the caller.
     */
    override fun saveExperiments(experiments: List<Experiment>) = Completable.create{
        dataSource.saveExperiments(experiments)
        it.onComplete()
    }

    override fun fetchExperiments() = Single.create<List<Experiment>> {
        it.onSuccess(dataSource.fetchExperiments())
    }


    override fun removeExperiments(): Completable = Completable.create{
        dataSource.removeExperiments()
        it.onComplete()
    }

    override fun isExperimentEnabled(experimentName: ActiveExperiment): Single<Boolean> = Single.create{
        it.onSuccess(dataSource.isExperimentEnabled(experimentName))
    }

}
