package br.com.bravono.presentation.di.module;

import android.app.Activity;

import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.presentation.ride.call.corporate.ConfirmCorporateOptionActivity;
import dagger.android.AndroidInjector;

public abstract class ConfirmCorporateOptionActivityModule {

    private ConfirmCorporateOptionActivityModule() {
    }

    abstract AndroidInjector.Factory<? extends Activity> bindConfirmCorporateOptionActivityInjectorFactory(ConfirmCorporateOptionActivitySubcomponent.Builder builder);

    @ActivityScope
    public interface ConfirmCorporateOptionActivitySubcomponent extends AndroidInjector<ConfirmCorporateOptionActivity> {

        abstract class Builder extends AndroidInjector.Builder<ConfirmCorporateOptionActivity> {
        }
    }
}
