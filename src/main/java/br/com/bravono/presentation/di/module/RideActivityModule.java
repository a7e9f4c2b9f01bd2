/*
 * Makes RideActivity injectable by Dagger. The builder of a RideModule subcomponent is stored in
 * the injector map under RideActivity's class, and injection of that activity creates the
 * subcomponent and fills the activity's fields.
 */
package br.com.bravono.presentation.di.module;

import android.app.Activity;

import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.presentation.ride.request.RideActivity;

import br.com.bravono.presentation.ride.request.RideModule;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = RideActivityModule.RideActivitySubcomponent.class)
public abstract class RideActivityModule {
    private RideActivityModule() {
    }

    /**
     * Another key here would leave RideActivity without a matching factory.
     */
    @Binds
    @IntoMap
    @ActivityKey(RideActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindRideActivityInjector(RideActivitySubcomponent.Builder builder);

    /**
     * Scoped instances are shared only inside one subcomponent.
     */
    @ActivityScope
    @Subcomponent(modules = RideModule.class)
    public interface RideActivitySubcomponent extends AndroidInjector<RideActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RideActivity> {
        }
    }
}
