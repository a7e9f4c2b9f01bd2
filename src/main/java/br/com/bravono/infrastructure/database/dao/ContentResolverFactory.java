/*
 * Dagger factory that turns a ContentResolver into a RidesDao. get delegates to getDao, which
 * passes the held provider to provideWrapper, and that builds a new RidesDao from provider.get()
 * on every call. create builds the factory, and wrap skips the provider and wraps a resolver it is
 * given.
 */
package br.com.bravono.infrastructure.database.dao;

import android.content.ContentResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentResolverFactory implements Factory<RidesDao> {
    private final Provider<ContentResolver> resolverProvider;

    public ContentResolverFactory(Provider<ContentResolver> provider) {
        this.resolverProvider = provider;
    }

    @Override
    public RidesDao get() {
        return getDao();
    }

    public RidesDao getDao() {
        return provideWrapper(this.resolverProvider);
    }

    public static RidesDao provideWrapper(Provider<ContentResolver> provider) {
        return new RidesDao(provider.get());
    }

    public static ContentResolverFactory create(Provider<ContentResolver> provider) {
        return new ContentResolverFactory(provider);
    }

    public static RidesDao wrap(ContentResolver contentResolver) {
        return new RidesDao(contentResolver);
    }
}
