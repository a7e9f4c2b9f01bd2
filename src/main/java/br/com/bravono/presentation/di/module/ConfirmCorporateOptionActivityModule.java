/*
 * Connects ConfirmCorporateOptionActivity to dagger.android injection. The abstract binding files
 * this subcomponent's builder in the activity injector-factory map under the
 * ConfirmCorporateOptionActivity key, and the activity-scoped subcomponent takes its bindings from
 * CorporateModule.
 */
package br.com.bravono.presentation.di.module;

import android.app.Activity;

import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.presentation.ride.call.corporate.ConfirmCorporateOptionActivity;
import br.com.bravono.presentation.ride.call.corporate.CorporateModule;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ConfirmCorporateOptionActivityModule.ConfirmCorporateOptionActivitySubcomponent.class)
public abstract class ConfirmCorporateOptionActivityModule {

    /**
     * No instance is ever needed for an abstract module like this, so the constructor is private.
     */
    private ConfirmCorporateOptionActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(ConfirmCorporateOptionActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindConfirmCorporateOptionActivityInjectorFactory(ConfirmCorporateOptionActivitySubcomponent.Builder builder);

    /**
     * ConfirmCorporateRideActivityModule also lists CorporateModule, but each injection builds its
     * own subcomponent from it.
     */
    @ActivityScope
    @Subcomponent(modules = CorporateModule.class)
    public interface ConfirmCorporateOptionActivitySubcomponent extends AndroidInjector<ConfirmCorporateOptionActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ConfirmCorporateOptionActivity> {
        }
    }
}
