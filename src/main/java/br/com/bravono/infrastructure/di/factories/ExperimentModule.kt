/*
 * Assembles the experiments feature for Dagger: a LocalExperimentsDataSource, built with no
 * inputs, backs ExperimentsRepository, and that repository is the only dependency of the three use
 * case classes provided below. With no scope on any method, each use case injection gets its own
 * repository and its own data source instance.
 */
package br.com.bravono.infrastructure.di.factories

import br.com.bravono.domain.experiments.model.ExperimentsRepository
import br.com.bravono.domain.usecases.GetExperiments
import br.com.bravono.domain.usecases.IsExperimentEnabled
import br.com.bravono.domain.usecases.RemoveExperiments
import br.com.bravono.infrastructure.repository.ExperimentsRepositoryImpl
import br.com.bravono.infrastructure.repository.impl.ExperimentsDataSource
import br.com.bravono.infrastructure.repository.impl.LocalExperimentsDataSource
import dagger.Module
import dagger.Provides

@Module
class ExperimentModule {

    // Infrastructure
    @Provides
    fun provideLocalExperimentsDataSource(): ExperimentsDataSource {
        return LocalExperimentsDataSource()
    }

    /**
     * Receives whichever ExperimentsDataSource the graph binds, here the local one above, so
     * changing that provider changes the storage behind all three use cases at once.
     */
    @Provides
    fun provideExperimentsRepository(experimentsDataSource: ExperimentsDataSource): ExperimentsRepository {
        return ExperimentsRepositoryImpl(experimentsDataSource)
    }

    // Domain
    @Provides
    fun provideGetExperiments(experimentsRepository: ExperimentsRepository):
            GetExperiments {
        return GetExperiments(experimentsRepository)
    }

    @Provides
    fun provideIsExperimentEnabled(experimentsRepository: ExperimentsRepository):
            IsExperimentEnabled {
        return IsExperimentEnabled(experimentsRepository)
    }

    @Provides
    fun provideRemoveExperiments(experimentsRepository: ExperimentsRepository):
            RemoveExperiments {
        return RemoveExperiments(experimentsRepository)
    }


}
