/*
 * Supplies a PersonalInvitationRemoteDataSource built by PersonalInvitationModule from a
 * PersonalInvitationService, the type PersonalInvitationServiceFactory produces. get() reads the
 * service from the provider and hands it to provideInvitationRepository, which checks the module's
 * result for null. The remote data source type is itself one of the two inputs
 * CompositeRepositoryFactory takes.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.infrastructure.network.retrofit.PersonalInvitationService;
import br.com.bravono.infrastructure.repository.impl.PersonalInvitationRemoteDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class InvitationRepositoryFactory
        implements Factory<PersonalInvitationRemoteDataSource> {

    private final PersonalInvitationModule module;
    /**
     * Service provider, consulted once per get() call and not before.
     */
    private final Provider<PersonalInvitationService> provider;

    public InvitationRepositoryFactory(PersonalInvitationModule module, Provider<PersonalInvitationService> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public PersonalInvitationRemoteDataSource get() {
        return InvitationRepositoryFactory.getFromProvider(module, provider);
    }

    public static PersonalInvitationRemoteDataSource getFromProvider(PersonalInvitationModule instance, Provider<PersonalInvitationService> provider) {
        return InvitationRepositoryFactory.provideInvitationRepository(instance, provider.get());
    }

    public static InvitationRepositoryFactory create(PersonalInvitationModule instance, Provider<PersonalInvitationService> provider) {
        return new InvitationRepositoryFactory(instance, provider);
    }

    public static PersonalInvitationRemoteDataSource provideInvitationRepository(PersonalInvitationModule instance, PersonalInvitationService personalInvitationService) {
        // A null from providePersonalInvitationRemoteDataSource makes checkNotNull throw
        // NullPointerException with this message.
        return Preconditions.checkNotNull(instance.providePersonalInvitationRemoteDataSource(personalInvitationService), "Cannot return null from a non-@Nullable @Provides method");
    }
}
