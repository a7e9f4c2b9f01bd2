/*
 * Lets Dagger inject DriverConnectActivity. When injection runs for that activity, the class-keyed
 * map yields this builder, which creates a ConnectModule subcomponent that supplies the activity's
 * dependencies.
 */
package br.com.bravono.presentation.di.module;

import android.app.Activity;

import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.presentation.ride.call.connect.DriverConnectActivity;

import br.com.bravono.presentation.ride.call.connect.ConnectModule;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DriverConnectActivityModule.DriverConnectActivitySubcomponent.class)
public abstract class DriverConnectActivityModule {
    private DriverConnectActivityModule() {
    }

    /**
     * The key has to be the exact activity class that requests injection, or its factory is not
     * found.
     */
    @Binds
    @IntoMap
    @ActivityKey(DriverConnectActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindDriverConnectActivityInjector(DriverConnectActivitySubcomponent.Builder builder);

    /**
     * ActivityScope bindings are shared within one subcomponent, so each injected activity gets
     * its own set.
     */
    @ActivityScope
    @Subcomponent(modules = ConnectModule.class)
    public interface DriverConnectActivitySubcomponent extends AndroidInjector<DriverConnectActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DriverConnectActivity> {
        }
    }
}
