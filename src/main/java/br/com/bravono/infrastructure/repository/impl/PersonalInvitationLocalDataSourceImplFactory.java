/*
 * Dagger factory that creates a new PersonalInvitationLocalDataSourceImpl over the
 * SharedPreferences from its provider on every get() or provide() call.
 */
package br.com.bravono.infrastructure.repository.impl;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PersonalInvitationLocalDataSourceImplFactory implements Factory {
  /**
   * The preferences are fetched from this provider at each provide(), not when the factory is
   * built.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  public PersonalInvitationLocalDataSourceImplFactory(
      Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public PersonalInvitationLocalDataSourceImpl provide() {
    return provideInstance(preferencesProvider);
  }

  public static PersonalInvitationLocalDataSourceImpl provideInstance(
      Provider<SharedPreferences> preferencesProvider) {
    return new PersonalInvitationLocalDataSourceImpl(preferencesProvider.get());
  }

  public static PersonalInvitationLocalDataSourceImplFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new PersonalInvitationLocalDataSourceImplFactory(preferencesProvider);
  }

  public static PersonalInvitationLocalDataSourceImpl newInstance(SharedPreferences preferences) {
    return new PersonalInvitationLocalDataSourceImpl(preferences);
  }
}
