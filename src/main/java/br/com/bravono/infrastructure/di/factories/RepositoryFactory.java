/*
 * Provides the ExperimentsDataSource straight from
 * ExperimentModule.provideLocalExperimentsDataSource, which takes no arguments. That data source
 * is the input type ExperimentModelFactory consumes.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.infrastructure.repository.impl.ExperimentsDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryFactory
        implements Factory<ExperimentsDataSource> {
    private final ExperimentModule module;

    public RepositoryFactory(ExperimentModule module) {
        this.module = module;
    }

    @Override
    public ExperimentsDataSource get() {
        // Calls the module each time, and no instance is kept.
        return RepositoryFactory.getFromModule(module);
    }

    public static ExperimentsDataSource getFromModule(ExperimentModule instance) {
        return RepositoryFactory.provideRepository(instance);
    }

    public static RepositoryFactory create(ExperimentModule instance) {
        return new RepositoryFactory(instance);
    }

    public static ExperimentsDataSource provideRepository(ExperimentModule instance) {
        // checkNotNull throws with this message if the module yields null.
        return Preconditions.checkNotNull(instance.provideLocalExperimentsDataSource(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
