package br.com.bravono.presentation.di.module;

import android.app.Service;

import br.com.bravono.infrastructure.receivers.GcmIntentService;
import dagger.android.AndroidInjector;

public abstract class GcmIntentServiceModule {

    private GcmIntentServiceModule() {
    }

    abstract AndroidInjector.Factory<? extends Service> bindGcmIntentServiceInjectorFactory(GcmIntentServiceSubcomponent.Builder builder);

    public interface GcmIntentServiceSubcomponent extends AndroidInjector<GcmIntentService> {

        abstract class Builder extends AndroidInjector.Builder<GcmIntentService> {
        }
    }
}
