/*
 * Hands out the Android Context returned by AndroidModule.provideContext and takes no other
 * dependencies. Each get() asks the module again and passes the result through checkNotNull. When
 * get() returns normally, the Context is never null.
 */
package br.com.bravono.infrastructure.di.factories;

import android.content.Context;

import dagger.internal.Preconditions;

public final class ContextFactory implements dagger.internal.Factory<Context> {
    private final AndroidModule module;

    public ContextFactory(AndroidModule module) {
        this.module = module;
    }

    public Context getContext() {
        return provideContext(module);
    }

    public static Context provideContext(AndroidModule module) {
        return provideNonNullContext(module);
    }

    public static ContextFactory create(AndroidModule module) {
        return new ContextFactory(module);
    }

    public static Context provideNonNullContext(AndroidModule instance) {
        return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override public Context get() {
        return getContext();
    }
}
