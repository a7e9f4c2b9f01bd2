/*
 * Registers injection for GcmIntentService. Its subcomponent builder goes into the service
 * injector-factory map under the GcmIntentService key, and the subcomponent takes its bindings
 * from NotificationModule.
 */
package br.com.bravono.presentation.di.module;

import android.app.Service;

import br.com.bravono.infrastructure.receivers.GcmIntentService;
import br.com.bravono.presentation.notification.NotificationModule;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = GcmIntentServiceModule.GcmIntentServiceSubcomponent.class)
public abstract class GcmIntentServiceModule {

    private GcmIntentServiceModule() {
    }

    @Binds
    @IntoMap
    @ServiceKey(GcmIntentService.class)
    abstract AndroidInjector.Factory<? extends Service> bindGcmIntentServiceInjectorFactory(GcmIntentServiceSubcomponent.Builder builder);

    /**
     * Unlike the activity subcomponents beside it, this one carries no scope annotation.
     */
    @Subcomponent(modules = NotificationModule.class)
    public interface GcmIntentServiceSubcomponent extends AndroidInjector<GcmIntentService> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<GcmIntentService> {
        }
    }
}
