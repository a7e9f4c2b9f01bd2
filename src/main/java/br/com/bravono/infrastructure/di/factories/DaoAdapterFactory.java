/*
 * Produces a RidesCache by giving RidesModule a RidesDao fetched from the provider, the same
 * RidesDao type that DataDaoFactory produces. Each get() calls the provider and provideRidesCache
 * afresh.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.infrastructure.cache.receipts.RidesCache;
import br.com.bravono.infrastructure.database.dao.RidesDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaoAdapterFactory
        implements Factory<RidesCache> {
    private final RidesModule module;
    private final Provider<RidesDao> provider;

    public DaoAdapterFactory(RidesModule module, Provider<RidesDao> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public RidesCache get() {
        return getFromProvider(module, provider);
    }

    public static RidesCache getFromProvider(RidesModule instance, Provider<RidesDao> provider) {
        return DaoAdapterFactory.provideDaoAdapter(instance, provider.get());
    }

    /**
     * Gives the same result as the constructor, since both only store the two references.
     */
    public static DaoAdapterFactory create(RidesModule instance, Provider<RidesDao> provider) {
        return new DaoAdapterFactory(instance, provider);
    }

    public static RidesCache provideDaoAdapter(RidesModule instance, RidesDao infoDao) {
        // A null RidesCache from the module causes checkNotNull to throw with this message.
        return Preconditions.checkNotNull(instance.provideRidesCache(infoDao), "Cannot return null from a non-@Nullable @Provides method");
    }
}
