/*
 * Produces an Android ContentResolver through RidesModule, using a Context taken from the provider
 * each time get() is called. A null return from the module raises an exception instead of being
 * handed out.
 */
package br.com.bravono.infrastructure.di.factories;

import android.content.ContentResolver;
import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContentResolverFactory
        implements Factory<ContentResolver> {
    private final RidesModule module;
    /**
     * Context provider, which is asked once per get() and never at construction.
     */
    private final Provider<Context> provider;

    public ContentResolverFactory(RidesModule module, Provider<Context> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ContentResolver get() {
        return getFromProvider(module, provider);
    }

    public static ContentResolver getFromProvider(RidesModule instance, Provider<Context> provider) {
        return ContentResolverFactory.provideContentResolver(instance, provider.get());
    }

    public static ContentResolverFactory create(RidesModule instance, Provider<Context> provider) {
        return new ContentResolverFactory(instance, provider);
    }

    public static ContentResolver provideContentResolver(RidesModule instance, Context context) {
        // checkNotNull throws NullPointerException with this message if provideContentResolver
        // returns null.
        return Preconditions.checkNotNull(instance.provideContentResolver(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
