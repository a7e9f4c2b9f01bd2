/*
 * Builds the GetExperiments use case by passing an ExperimentsRepository from the provider to
 * ExperimentModule.provideGetExperiments. get(), getFromProvider and provideExperimentUseCase form
 * one chain, and each step adds one thing: the instance state, then the provider lookup, then the
 * null check.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.domain.experiments.model.ExperimentsRepository;
import br.com.bravono.domain.usecases.GetExperiments;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ExperimentUseCaseFactory
        implements Factory<GetExperiments> {
    private final ExperimentModule module;
    /**
     * Read on every get(), never in the constructor.
     */
    private final Provider<ExperimentsRepository> provider;

    public ExperimentUseCaseFactory(ExperimentModule module, Provider<ExperimentsRepository> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public GetExperiments get() {
        return ExperimentUseCaseFactory.getFromProvider(module, provider);
    }

    public static GetExperiments getFromProvider(ExperimentModule instance, Provider<ExperimentsRepository> provider) {
        return ExperimentUseCaseFactory.provideExperimentUseCase(instance, provider.get());
    }

    public static ExperimentUseCaseFactory create(ExperimentModule instance, Provider<ExperimentsRepository> provider) {
        // Equivalent to calling the constructor directly.
        return new ExperimentUseCaseFactory(instance, provider);
    }

    public static GetExperiments provideExperimentUseCase(ExperimentModule instance, ExperimentsRepository experimentsRepository) {
        // If provideGetExperiments returns null, checkNotNull throws instead of returning it.
        return Preconditions.checkNotNull(instance.provideGetExperiments(experimentsRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
