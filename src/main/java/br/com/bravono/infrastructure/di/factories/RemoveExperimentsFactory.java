/*
 * Supplies the RemoveExperiments use case by handing ExperimentModule an ExperimentsRepository
 * from the provider. It follows the same get(), getFromProvider, provideRemoveExperiments chain as
 * the other experiment factories.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.domain.experiments.model.ExperimentsRepository;
import br.com.bravono.domain.usecases.RemoveExperiments;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RemoveExperimentsFactory
        implements Factory<RemoveExperiments> {
    private final ExperimentModule module;
    /**
     * Repository provider, read once per get() and never in the constructor.
     */
    private final Provider<ExperimentsRepository> provider;

    public RemoveExperimentsFactory(ExperimentModule module, Provider<ExperimentsRepository> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public RemoveExperiments get() {
        // Nothing is cached, so repeated calls call the module again.
        return RemoveExperimentsFactory.getFromProvider(module, provider);
    }

    public static RemoveExperiments getFromProvider(ExperimentModule instance, Provider<ExperimentsRepository> provider) {
        return RemoveExperimentsFactory.provideRemoveExperiments(instance, provider.get());
    }

    public static RemoveExperimentsFactory create(ExperimentModule instance, Provider<ExperimentsRepository> provider) {
        // Static equivalent of the constructor.
        return new RemoveExperimentsFactory(instance, provider);
    }

    public static RemoveExperiments provideRemoveExperiments(ExperimentModule instance, ExperimentsRepository experimentsRepository) {
        // A null from provideRemoveExperiments makes checkNotNull throw NullPointerException with
        // this message rather than return it.
        return Preconditions.checkNotNull(instance.provideRemoveExperiments(experimentsRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
