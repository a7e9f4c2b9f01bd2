/*
 * Builds the EasyDatabase from a Context and a name string, each drawn from its own provider, by
 * calling DatabaseModule.provideEasyDatabase. get() looks up the context provider first and the
 * name provider second, then checks the result for null. Nothing here caches the database, so each
 * get() goes back to the module.
 */
package br.com.bravono.infrastructure.di.factories;

import android.content.Context;

import br.com.bravono.infrastructure.database.room.EasyDatabase;
import dagger.internal.Preconditions;

public final class DatabaseFactory implements dagger.internal.Factory<EasyDatabase> {
    private final DatabaseModule module;
    private final javax.inject.Provider<Context> contextProvider;
    /**
     * Any Provider<String> passed to the constructor is used as the source of the database name.
     * The class itself does not check which string it yields.
     */
    private final javax.inject.Provider<String> nameProvider;

    public DatabaseFactory(DatabaseModule module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<String> nameProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
    }

    public EasyDatabase getDatabase() {
        return provideDatabase(module, contextProvider, nameProvider);
    }

    public static EasyDatabase provideDatabase(DatabaseModule module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<String> nameProvider) {
        return provideDatabase(module, contextProvider.get(), nameProvider.get());
    }

    public static DatabaseFactory create(DatabaseModule module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<String> nameProvider) {
        return new DatabaseFactory(module, contextProvider, nameProvider);
    }

    /**
     * The module receives the context and name as resolved; a null database makes checkNotNull
     * throw NullPointerException.
     */
    public static EasyDatabase provideDatabase(DatabaseModule instance, Context context, String name) {
        return Preconditions.checkNotNull(instance.provideEasyDatabase(context, name), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override public EasyDatabase get() {
        return getDatabase();
    }
}
