/*
 * Builds GetPersonalInvitation use cases from a PersonalInvitationRepository provider. Each get()
 * or provide() call resolves the provider through newInstance and returns a new use case around
 * the repository it yields. create() wraps a provider, and the repository overload of newInstance
 * builds without one.
 */
package br.com.bravono.domain.usecases;

import br.com.bravono.infrastructure.repository.PersonalInvitationRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RepositoryUseCaseFactory implements
        Factory {
  private final Provider<PersonalInvitationRepository> personalInvitationRepositoryProvider;

  public RepositoryUseCaseFactory(
          Provider<PersonalInvitationRepository> personalInvitationRepositoryProvider) {
    this.personalInvitationRepositoryProvider = personalInvitationRepositoryProvider;
  }

  /**
   * Raw Factory, so the typed provide() result is returned as Object.
   */
  @Override
  public Object get() {
    return provide();
  }

  public GetPersonalInvitation provide() {
    return newInstance(personalInvitationRepositoryProvider);
  }

  public static GetPersonalInvitation newInstance(
          Provider<PersonalInvitationRepository> personalInvitationRepositoryProvider) {
    // The provider is resolved here on every call, so the repository instance depends on the
    // provider's scope.
    return new GetPersonalInvitation(personalInvitationRepositoryProvider.get());
  }

  public static RepositoryUseCaseFactory create(
          Provider<PersonalInvitationRepository> personalInvitationRepositoryProvider) {
    return new RepositoryUseCaseFactory(personalInvitationRepositoryProvider);
  }

  public static GetPersonalInvitation newInstance(
          PersonalInvitationRepository personalInvitationRepository) {
    return new GetPersonalInvitation(personalInvitationRepository);
  }
}
