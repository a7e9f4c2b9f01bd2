/*
 * Registers RidesActivity with Dagger's Android injection by binding its subcomponent builder into
 * the activity-keyed injector map.
 */
package br.com.bravono.presentation.di.module;

import android.app.Activity;

import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.presentation.rides.RidesActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = RidesActivityModule.RidesActivitySubcomponent.class)
public abstract class RidesActivityModule {
    private RidesActivityModule() {
    }

    /**
     * Injecting any other class does not reach this binding; the key is RidesActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(RidesActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindRidesActivityInjector(RidesActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent
    public interface RidesActivitySubcomponent extends AndroidInjector<RidesActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RidesActivity> {
        }
    }
}
