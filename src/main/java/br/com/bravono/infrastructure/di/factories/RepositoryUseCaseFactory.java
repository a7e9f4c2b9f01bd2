/*
 * Builds the GetPersonalInvitation use case by giving PersonalInvitationModule a
 * PersonalInvitationRepository from the provider, the repository type CompositeRepositoryFactory
 * produces. get() delegates to getFromProvider, which fetches the repository and calls
 * provideRepositoryUseCase, where the module result is null-checked.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.domain.usecases.GetPersonalInvitation;
import br.com.bravono.infrastructure.repository.PersonalInvitationRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RepositoryUseCaseFactory
        implements Factory<GetPersonalInvitation> {
    private final PersonalInvitationModule module;
    /**
     * Repository provider, asked only when get() or getFromProvider runs.
     */
    private final Provider<PersonalInvitationRepository> provider;

    public RepositoryUseCaseFactory(PersonalInvitationModule module, Provider<PersonalInvitationRepository> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public GetPersonalInvitation get() {
        // Repeats the lookup and the module call on each call.
        return RepositoryUseCaseFactory.getFromProvider(module, provider);
    }

    public static GetPersonalInvitation getFromProvider(PersonalInvitationModule instance, Provider<PersonalInvitationRepository> provider) {
        return RepositoryUseCaseFactory.provideRepositoryUseCase(instance, provider.get());
    }

    public static RepositoryUseCaseFactory create(PersonalInvitationModule instance, Provider<PersonalInvitationRepository> provider) {
        return new RepositoryUseCaseFactory(instance, provider);
    }

    public static GetPersonalInvitation provideRepositoryUseCase(PersonalInvitationModule instance, PersonalInvitationRepository personalInvitationRepository) {
        // A null GetPersonalInvitation from the module triggers a NullPointerException from
        // checkNotNull with this message.
        return Preconditions.checkNotNull(instance.provideGetPersonalInvitation(personalInvitationRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
