package br.com.bravono.presentation.di.module;

import android.app.Activity;

import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.presentation.ride.call.confirmation.ConfirmAddressActivity;
import dagger.android.AndroidInjector;

public abstract class ConfirmAddressActivityModule {

    private ConfirmAddressActivityModule() {
    }

    abstract AndroidInjector.Factory<? extends Activity> bindConfirmAddressActivityInjectorFactory(ConfirmAddressActivitySubcomponent.Builder builder);

    @ActivityScope
    public interface ConfirmAddressActivitySubcomponent extends AndroidInjector<ConfirmAddressActivity> {

        abstract class Builder extends AndroidInjector.Builder<ConfirmAddressActivity> {
        }
    }
}
