/*
 * Makes NotificationListActivity injectable through Dagger's Android support. A subcomponent built
 * from NotificationModule is registered by its builder in the map keyed by activity class, and it
 * is created afresh for each activity being injected.
 */
package br.com.bravono.presentation.di.module;

import android.app.Activity;

import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.presentation.notification.NotificationListActivity;

import br.com.bravono.presentation.notification.NotificationModule;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = NotificationListActivityModule.NotificationListActivitySubcomponent.class)
public abstract class NotificationListActivityModule {
    private NotificationListActivityModule() {
    }

    /**
     * The map key must equal the class passed to injection; otherwise no factory is found.
     */
    @Binds
    @IntoMap
    @ActivityKey(NotificationListActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindNotificationListActivityInjector(NotificationListActivitySubcomponent.Builder builder);

    /**
     * ActivityScope confines shared instances to one subcomponent, so two activity instances do
     * not share them.
     */
    @ActivityScope
    @Subcomponent(modules = NotificationModule.class)
    public interface NotificationListActivitySubcomponent extends AndroidInjector<NotificationListActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NotificationListActivity> {
        }
    }
}
