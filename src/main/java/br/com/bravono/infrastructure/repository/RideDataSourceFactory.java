/*
 * Dagger factory that assembles a DefaultPersonalInvitationRepository from a local and a remote
 * personal-invitation data source. Each get() or provide() resolves both providers again and
 * returns a new repository. create() only captures the providers, and newInstance() takes sources
 * that are already resolved.
 */
package br.com.bravono.infrastructure.repository;

import br.com.bravono.infrastructure.repository.impl.PersonalInvitationLocalDataSource;
import br.com.bravono.infrastructure.repository.impl.PersonalInvitationRemoteDataSource;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RideDataSourceFactory implements Factory {
  /**
   * Read once per provide(), so whether data sources are shared between repositories depends on
   * how this provider is scoped.
   */
  private final Provider<PersonalInvitationLocalDataSource> localDataSourceProvider;

  private final Provider<PersonalInvitationRemoteDataSource> remoteDataSourceProvider;

  public RideDataSourceFactory(Provider<PersonalInvitationLocalDataSource> localDataSourceProvider,
      Provider<PersonalInvitationRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public DefaultPersonalInvitationRepository provide() {
    return provideInstance(localDataSourceProvider, remoteDataSourceProvider);
  }

  public static DefaultPersonalInvitationRepository provideInstance(
      Provider<PersonalInvitationLocalDataSource> localDataSourceProvider,
      Provider<PersonalInvitationRemoteDataSource> remoteDataSourceProvider) {
    // The local source goes first and the remote source second, matching the constructor's
    // parameter order.
    return new DefaultPersonalInvitationRepository(localDataSourceProvider.get(),
        remoteDataSourceProvider.get());
  }

  public static RideDataSourceFactory create(
      Provider<PersonalInvitationLocalDataSource> localDataSourceProvider,
      Provider<PersonalInvitationRemoteDataSource> remoteDataSourceProvider) {
    return new RideDataSourceFactory(localDataSourceProvider, remoteDataSourceProvider);
  }

  public static DefaultPersonalInvitationRepository newInstance(
      PersonalInvitationLocalDataSource localDataSource,
      PersonalInvitationRemoteDataSource remoteDataSource) {
    return new DefaultPersonalInvitationRepository(localDataSource, remoteDataSource);
  }
}
