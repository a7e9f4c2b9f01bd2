/*
 * Creates a PersonalInvitationService from a Retrofit instance via PersonalInvitationModule,
 * taking the Retrofit from the provider on each get(). The service type is the input
 * InvitationRepositoryFactory uses to build the remote invitation data source.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.infrastructure.network.retrofit.PersonalInvitationService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class PersonalInvitationServiceFactory
        implements Factory<PersonalInvitationService> {
    private final PersonalInvitationModule module;
    /**
     * Retrofit provider, which is not used until get() runs.
     */
    private final Provider<Retrofit> provider;

    public PersonalInvitationServiceFactory(PersonalInvitationModule module, Provider<Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public PersonalInvitationService get() {
        // Uses the static path, so factory and static callers both end in the same null check.
        return PersonalInvitationServiceFactory.getFromProvider(module, provider);
    }

    public static PersonalInvitationService getFromProvider(PersonalInvitationModule instance, Provider<Retrofit> provider) {
        return PersonalInvitationServiceFactory.providePersonalInvitationService(instance, provider.get());
    }

    public static PersonalInvitationServiceFactory create(PersonalInvitationModule instance, Provider<Retrofit> provider) {
        return new PersonalInvitationServiceFactory(instance, provider);
    }

    public static PersonalInvitationService providePersonalInvitationService(PersonalInvitationModule instance, Retrofit retrofit) {
        // If providePersonalInvitationService returns null, checkNotNull throws with this message.
        return Preconditions.checkNotNull(instance.providePersonalInvitationService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
