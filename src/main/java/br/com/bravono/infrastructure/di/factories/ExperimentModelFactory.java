/*
 * Turns an ExperimentsDataSource into an ExperimentsRepository through ExperimentModule, taking
 * the data source from a provider on every get(). The data source type is the one
 * RepositoryFactory produces. The repository type is the input of ExperimentUseCaseFactory,
 * IsExperimentEnabledFactory and RemoveExperimentsFactory.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.domain.experiments.model.ExperimentsRepository;
import br.com.bravono.infrastructure.repository.impl.ExperimentsDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ExperimentModelFactory
        implements Factory<ExperimentsRepository> {
    private final ExperimentModule module;
    private final Provider<ExperimentsDataSource> provider;

    public ExperimentModelFactory(ExperimentModule module, Provider<ExperimentsDataSource> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ExperimentsRepository get() {
        // Nothing is cached: each call queries the provider and the module again.
        return ExperimentModelFactory.getFromProvider(module, provider);
    }

    public static ExperimentsRepository getFromProvider(ExperimentModule instance, Provider<ExperimentsDataSource> provider) {
        return ExperimentModelFactory.provideExperimentModel(instance, provider.get());
    }

    public static ExperimentModelFactory create(ExperimentModule instance, Provider<ExperimentsDataSource> provider) {
        return new ExperimentModelFactory(instance, provider);
    }

    public static ExperimentsRepository provideExperimentModel(ExperimentModule instance, ExperimentsDataSource experimentLocal) {
        // checkNotNull turns a null repository from the module into an exception with this
        // message.
        return Preconditions.checkNotNull(instance.provideExperimentsRepository(experimentLocal), "Cannot return null from a non-@Nullable @Provides method");
    }
}
