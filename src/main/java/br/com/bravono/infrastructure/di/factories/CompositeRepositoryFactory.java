/*
 * Builds the PersonalInvitationRepository by handing PersonalInvitationModule one local and one
 * remote invitation data source. The instance path runs get(), then getFromProviders, then
 * provideCompositeRepository. The two static methods can also be called on their own when the
 * caller already has providers or ready data sources. Nothing is cached: each get() asks both
 * providers and the module again, and a null result from the module is turned into an exception.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.infrastructure.repository.PersonalInvitationRepository;
import br.com.bravono.infrastructure.repository.impl.PersonalInvitationLocalDataSource;
import br.com.bravono.infrastructure.repository.impl.PersonalInvitationRemoteDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CompositeRepositoryFactory
        implements Factory<PersonalInvitationRepository> {
    private final PersonalInvitationModule module;
    /**
     * Source of the local data source, which is queried before the remote one on each get().
     */
    private final Provider<PersonalInvitationLocalDataSource> localDataSourceProvider;
    private final Provider<PersonalInvitationRemoteDataSource> remoteDataSourceProvider;

    public CompositeRepositoryFactory(PersonalInvitationModule module,
                                      Provider<PersonalInvitationLocalDataSource> localProvider,
                                      Provider<PersonalInvitationRemoteDataSource> remoteProvider) {
        this.module = module;
        this.localDataSourceProvider = localProvider;
        this.remoteDataSourceProvider = remoteProvider;
    }

    @Override
    public PersonalInvitationRepository get() {
        return getFromProviders(module, localDataSourceProvider, remoteDataSourceProvider);
    }

    public static PersonalInvitationRepository getFromProviders(PersonalInvitationModule instance,
                                                                Provider<PersonalInvitationLocalDataSource> localProvider,
                                                                Provider<PersonalInvitationRemoteDataSource> remoteProvider) {
        // Java evaluates arguments left to right, so localProvider.get() runs before
        // remoteProvider.get(). If the local provider throws, the remote one is never asked.
        return CompositeRepositoryFactory.provideCompositeRepository(instance,
                localProvider.get(),
                remoteProvider.get()
        );
    }

    public static CompositeRepositoryFactory create(PersonalInvitationModule instance,
                                                    Provider<PersonalInvitationLocalDataSource> localProvider,
                                                    Provider<PersonalInvitationRemoteDataSource> remoteProvider) {
        return new CompositeRepositoryFactory(instance, localProvider, remoteProvider);
    }

    public static PersonalInvitationRepository provideCompositeRepository(
            PersonalInvitationModule instance,
            PersonalInvitationLocalDataSource localInvitationRepository,
            PersonalInvitationRemoteDataSource remoteInvitationRepository) {
        // A null from providePersonalInvitationRepository becomes a NullPointerException carrying
        // this message instead of reaching the caller.
        return Preconditions.checkNotNull(instance.providePersonalInvitationRepository(localInvitationRepository, remoteInvitationRepository),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }
}
