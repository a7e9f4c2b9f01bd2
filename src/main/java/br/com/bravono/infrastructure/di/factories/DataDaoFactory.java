/*
 * Creates a RidesDao from a ContentResolver via RidesModule, using the same ContentResolver type
 * that ContentResolverFactory supplies. The resolver is requested only inside get() or
 * getFromProvider, not when the factory is built.
 */
package br.com.bravono.infrastructure.di.factories;

import android.content.ContentResolver;
import br.com.bravono.infrastructure.database.dao.RidesDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DataDaoFactory
        implements Factory<RidesDao> {
    private final RidesModule module;
    private final Provider<ContentResolver> provider;

    public DataDaoFactory(RidesModule module, Provider<ContentResolver> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public RidesDao get() {
        return getFromProvider(module, provider);
    }

    /**
     * Static form of get() for callers that hold a module and a provider but no factory instance.
     */
    public static RidesDao getFromProvider(RidesModule instance, Provider<ContentResolver> provider) {
        return DataDaoFactory.provideDataDao(instance, provider.get());
    }

    public static DataDaoFactory create(RidesModule instance, Provider<ContentResolver> provider) {
        return new DataDaoFactory(instance, provider);
    }

    public static RidesDao provideDataDao(RidesModule instance, ContentResolver contentResolver) {
        // A null from provideRidesDao is rejected with a NullPointerException.
        return Preconditions.checkNotNull(instance.provideRidesDao(contentResolver), "Cannot return null from a non-@Nullable @Provides method");
    }
}
