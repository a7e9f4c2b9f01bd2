/*
 * Yields a PreferenceRepository by passing SharedPreferences from the provider to
 * PreferencesRepositoryModule.providesPreferencesRepository. The same module also backs
 * SharedPreferencesFactory, whose output type matches this factory's input.
 */
package br.com.bravono.infrastructure.di.factories;

import android.content.SharedPreferences;
import br.com.bravono.domain.customer.repositories.PreferenceRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PreferencesSettingsFactory
        implements Factory<PreferenceRepository> {

    private final PreferencesRepositoryModule module;
    /**
     * Queried on every get(); the factory keeps no preferences of its own.
     */
    private final Provider<SharedPreferences> provider;

    public PreferencesSettingsFactory(PreferencesRepositoryModule module, Provider<SharedPreferences> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public PreferenceRepository get() {
        // Each call repeats the provider lookup and the module call.
        return PreferencesSettingsFactory.getFromProvider(module, provider);
    }

    public static PreferenceRepository getFromProvider(PreferencesRepositoryModule instance, Provider<SharedPreferences> provider) {
        return PreferencesSettingsFactory.providePreferencesSettings(instance, provider.get());
    }

    public static PreferencesSettingsFactory create(PreferencesRepositoryModule instance, Provider<SharedPreferences> provider) {
        return new PreferencesSettingsFactory(instance, provider);
    }

    public static PreferenceRepository providePreferencesSettings(PreferencesRepositoryModule instance, SharedPreferences sharedPreferences) {
        // checkNotNull rejects a null repository from the module with this message.
        return Preconditions.checkNotNull(instance.providesPreferencesRepository(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
    }
}
