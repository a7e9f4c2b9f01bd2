/*
 * Produces a PersonalInvitationLocalDataSource from SharedPreferences via
 * PersonalInvitationModule; this is the local half of what CompositeRepositoryFactory combines.
 * get() fetches the preferences from the provider and passes them to providePreferencesRepository,
 * which null-checks the module's result.
 */
package br.com.bravono.infrastructure.di.factories;

import android.content.SharedPreferences;
import br.com.bravono.infrastructure.repository.impl.PersonalInvitationLocalDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PreferencesRepositoryFactory
        implements Factory<PersonalInvitationLocalDataSource> {

    private final PersonalInvitationModule module;
    /**
     * SharedPreferences provider of the same type that SharedPreferencesFactory produces, read on
     * each get().
     */
    private final Provider<SharedPreferences> provider;

    public PreferencesRepositoryFactory(PersonalInvitationModule module, Provider<SharedPreferences> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public PersonalInvitationLocalDataSource get() {
        return getFromProvider(module, provider);
    }

    public static PersonalInvitationLocalDataSource getFromProvider(PersonalInvitationModule instance, Provider<SharedPreferences> provider) {
        return PreferencesRepositoryFactory.providePreferencesRepository(instance, provider.get());
    }

    public static PreferencesRepositoryFactory create(PersonalInvitationModule instance, Provider<SharedPreferences> provider) {
        // Same as the constructor: it stores the module and provider without calling either.
        return new PreferencesRepositoryFactory(instance, provider);
    }

    public static PersonalInvitationLocalDataSource providePreferencesRepository(PersonalInvitationModule instance, SharedPreferences sharedPreferences) {
        // A null local data source from the module raises a NullPointerException with this
        // message.
        return Preconditions.checkNotNull(instance.providePersonalInvitationLocalDataSource(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
    }
}
