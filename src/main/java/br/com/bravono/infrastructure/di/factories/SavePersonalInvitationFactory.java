/*
 * Supplies the SavePersonalInvitation use case by passing a PersonalInvitationRepository from the
 * provider to PersonalInvitationModule. It takes the same repository type as
 * RepositoryUseCaseFactory and differs only in the module method it calls. The chain runs get(),
 * then getFromProvider, then provideSavePersonalInvitation, with the null check at the end.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.domain.usecases.SavePersonalInvitation;
import br.com.bravono.infrastructure.repository.PersonalInvitationRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SavePersonalInvitationFactory
        implements Factory<SavePersonalInvitation> {
    private final PersonalInvitationModule module;
    /**
     * Read on each get(); the constructor only stores it.
     */
    private final Provider<PersonalInvitationRepository> provider;

    public SavePersonalInvitationFactory(PersonalInvitationModule module, Provider<PersonalInvitationRepository> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public SavePersonalInvitation get() {
        return SavePersonalInvitationFactory.getFromProvider(module, provider);
    }

    public static SavePersonalInvitation getFromProvider(PersonalInvitationModule instance, Provider<PersonalInvitationRepository> provider) {
        return SavePersonalInvitationFactory.provideSavePersonalInvitation(instance, provider.get());
    }

    public static SavePersonalInvitationFactory create(PersonalInvitationModule instance, Provider<PersonalInvitationRepository> provider) {
        // Equivalent to the constructor: it stores both references.
        return new SavePersonalInvitationFactory(instance, provider);
    }

    public static SavePersonalInvitation provideSavePersonalInvitation(PersonalInvitationModule instance, PersonalInvitationRepository personalInvitationRepository) {
        // A null from provideSavePersonalInvitation makes checkNotNull throw with this message.
        return Preconditions.checkNotNull(instance.provideSavePersonalInvitation(personalInvitationRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
