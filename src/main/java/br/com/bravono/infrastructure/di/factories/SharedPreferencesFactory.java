/*
 * Produces SharedPreferences from a Context through
 * PreferencesRepositoryModule.providesPreferences. The SharedPreferences type is the input of
 * PreferencesSettingsFactory and PreferencesRepositoryFactory. The Context is fetched from the
 * provider on every get().
 */
package br.com.bravono.infrastructure.di.factories;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharedPreferencesFactory
        implements Factory<SharedPreferences> {
    private final PreferencesRepositoryModule module;
    /**
     * Context provider, which is untouched until get() or getFromProvider runs.
     */
    private final Provider<Context> provider;

    public SharedPreferencesFactory(PreferencesRepositoryModule module, Provider<Context> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public SharedPreferences get() {
        // Each call asks the provider and the module again, and nothing is stored.
        return SharedPreferencesFactory.getFromProvider(module, provider);
    }

    public static SharedPreferences getFromProvider(PreferencesRepositoryModule instance, Provider<Context> provider) {
        return SharedPreferencesFactory.provideSharedPreferences(instance, provider.get());
    }

    public static SharedPreferencesFactory create(PreferencesRepositoryModule instance, Provider<Context> provider) {
        return new SharedPreferencesFactory(instance, provider);
    }

    public static SharedPreferences provideSharedPreferences(PreferencesRepositoryModule instance, Context context) {
        // checkNotNull throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(instance.providesPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
