package br.com.bravono.presentation.di.module;

import android.app.Activity;

import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.presentation.ride.call.corporate.ConfirmCorporateRideActivity;
import dagger.android.AndroidInjector;

public abstract class ConfirmCorporateRideActivityModule {

    private ConfirmCorporateRideActivityModule() {
    }

    abstract AndroidInjector.Factory<? extends Activity> bindConfirmCorporateRideActivityInjectorFactory(ConfirmCorporateRideActivitySubcomponent.Builder builder);

    @ActivityScope
    public interface ConfirmCorporateRideActivitySubcomponent extends AndroidInjector<ConfirmCorporateRideActivity> {

        abstract class Builder extends AndroidInjector.Builder<ConfirmCorporateRideActivity> {
        }
    }
}
