/*
 * Builds SavePersonalInvitation use cases from a PersonalInvitationRepository provider. get()
 * delegates to provide(), and provide() hands the stored provider to newInstance, which resolves
 * it and wraps the repository in a new use case each call. create() is the static factory method
 * for injection code.
 */
package br.com.bravono.domain.usecases;

import br.com.bravono.infrastructure.repository.PersonalInvitationRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RepositoryQueryUseCaseFactory implements
        Factory {
  /**
   * Stored as a provider so that each use case built asks it for the repository again.
   */
  private final Provider<PersonalInvitationRepository> personalInvitationRepositoryProvider;

  public RepositoryQueryUseCaseFactory(
          Provider<PersonalInvitationRepository> personalInvitationRepositoryProvider) {
    this.personalInvitationRepositoryProvider = personalInvitationRepositoryProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public SavePersonalInvitation provide() {
    return newInstance(personalInvitationRepositoryProvider);
  }

  public static SavePersonalInvitation newInstance(
          Provider<PersonalInvitationRepository> personalInvitationRepositoryProvider) {
    return new SavePersonalInvitation(personalInvitationRepositoryProvider.get());
  }

  public static RepositoryQueryUseCaseFactory create(
          Provider<PersonalInvitationRepository> personalInvitationRepositoryProvider) {
    return new RepositoryQueryUseCaseFactory(personalInvitationRepositoryProvider);
  }

  /**
   * Direct overload that takes the repository itself and skips the provider lookup.
   */
  public static SavePersonalInvitation newInstance(
          PersonalInvitationRepository personalInvitationRepository) {
    return new SavePersonalInvitation(personalInvitationRepository);
  }
}
