package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;


import java.util.Collections;
import java.util.Set;

/**
 * Stands in for the class Glide's annotation processor writes for the app (the processor does
 * not run in this build): Glide finds it by name and builds its request managers with the
 * factory it returns, so that {@code ImageLoader.with(...)} hands out the app's
 * {@link br.com.bravono.presentation.home.GlideRequests}.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    GeneratedAppGlideModuleImpl() {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
            @NonNull Registry registry) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
