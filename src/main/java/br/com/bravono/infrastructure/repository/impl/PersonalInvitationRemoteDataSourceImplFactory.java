/*
 * Dagger factory that wraps the PersonalInvitationService from its provider in a new
 * PersonalInvitationRemoteDataSourceImpl on every get() or provide() call.
 */
package br.com.bravono.infrastructure.repository.impl;

import br.com.bravono.infrastructure.network.retrofit.PersonalInvitationService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PersonalInvitationRemoteDataSourceImplFactory implements Factory {
  private final Provider<PersonalInvitationService> serviceProvider;

  public PersonalInvitationRemoteDataSourceImplFactory(
      Provider<PersonalInvitationService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public PersonalInvitationRemoteDataSourceImpl provide() {
    return provideInstance(serviceProvider);
  }

  public static PersonalInvitationRemoteDataSourceImpl provideInstance(
      Provider<PersonalInvitationService> serviceProvider) {
    return new PersonalInvitationRemoteDataSourceImpl(serviceProvider.get());
  }

  public static PersonalInvitationRemoteDataSourceImplFactory create(
      Provider<PersonalInvitationService> serviceProvider) {
    return new PersonalInvitationRemoteDataSourceImplFactory(serviceProvider);
  }

  /**
   * Builds from an already resolved service, so callers outside the provider graph can create the
   * data source directly.
   */
  public static PersonalInvitationRemoteDataSourceImpl newInstance(
      PersonalInvitationService service) {
    return new PersonalInvitationRemoteDataSourceImpl(service);
  }
}
