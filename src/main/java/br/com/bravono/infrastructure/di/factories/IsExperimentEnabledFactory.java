/*
 * Makes the IsExperimentEnabled use case by giving ExperimentModule an ExperimentsRepository taken
 * from the provider. It mirrors ExperimentUseCaseFactory and RemoveExperimentsFactory, which take
 * the same repository type and differ only in the module method they call.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.domain.experiments.model.ExperimentsRepository;
import br.com.bravono.domain.usecases.IsExperimentEnabled;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class IsExperimentEnabledFactory
        implements Factory<IsExperimentEnabled> {
    private final ExperimentModule module;
    private final Provider<ExperimentsRepository> provider;

    public IsExperimentEnabledFactory(ExperimentModule module, Provider<ExperimentsRepository> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public IsExperimentEnabled get() {
        // Every call fetches the repository and invokes the module again, and the results are not
        // stored.
        return IsExperimentEnabledFactory.getFromProvider(module, provider);
    }

    public static IsExperimentEnabled getFromProvider(ExperimentModule instance, Provider<ExperimentsRepository> provider) {
        return IsExperimentEnabledFactory.provideIsExperimentEnabled(instance, provider.get());
    }

    public static IsExperimentEnabledFactory create(ExperimentModule instance, Provider<ExperimentsRepository> provider) {
        return new IsExperimentEnabledFactory(instance, provider);
    }

    public static IsExperimentEnabled provideIsExperimentEnabled(ExperimentModule instance, ExperimentsRepository experimentsRepository) {
        // The module's result passes through checkNotNull, so a null becomes an exception rather
        // than a return value.
        return Preconditions.checkNotNull(instance.provideIsExperimentEnabled(experimentsRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
