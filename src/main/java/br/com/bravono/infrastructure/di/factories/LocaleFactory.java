/*
 * Supplies the java.util.Locale from AndroidModule.provideLocale, with no dependencies of its own.
 * Each get() calls the module again and throws NullPointerException rather than return a null
 * Locale.
 */
package br.com.bravono.infrastructure.di.factories;

import java.util.Locale;

import dagger.internal.Preconditions;

public final class LocaleFactory implements dagger.internal.Factory<Locale> {
    private final AndroidModule module;

    public LocaleFactory(AndroidModule module) {
        this.module = module;
    }

    public Locale getLocale() {
        return provideLocale(module);
    }

    public static Locale provideLocale(AndroidModule module) {
        return provideNonNullLocale(module);
    }

    public static LocaleFactory create(AndroidModule module) {
        return new LocaleFactory(module);
    }

    /**
     * The value is checked and returned unchanged.
     */
    public static Locale provideNonNullLocale(AndroidModule instance) {
        return Preconditions.checkNotNull(instance.provideLocale(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override public Locale get() {
        return getLocale();
    }
}
