/*
 * Passes the Area from AndroidModule.provideArea to the graph through get(), with no dependencies
 * of its own. Each request calls the module again, and this is the only factory here whose result
 * skips checkNotNull.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.domain.config.model.Area;

public final class AreaFactory implements dagger.internal.Factory<Area> {
    private final AndroidModule module;

    public AreaFactory(AndroidModule module) {
        this.module = module;
    }

    public Area getArea() {
        return provideArea(module);
    }

    /**
     * Calls the module on every request, so no Area is stored in this class.
     */
    public static Area provideArea(AndroidModule module) {
        return provideNonNullArea(module);
    }

    public static AreaFactory create(AndroidModule module) {
        return new AreaFactory(module);
    }

    // The area may be null, so it is returned without a null check.
    public static Area provideNonNullArea(AndroidModule instance) {
        return instance.provideArea();
    }

    @Override public Area get() {
        return getArea();
    }
}
