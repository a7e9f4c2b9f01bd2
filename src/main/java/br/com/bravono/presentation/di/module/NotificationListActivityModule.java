package br.com.bravono.presentation.di.module;

import android.app.Activity;

import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.presentation.notification.NotificationListActivity;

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

    @Binds
    @IntoMap
    @ActivityKey(NotificationListActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindNotificationListActivityInjector(NotificationListActivitySubcomponent.NotificationListActivitySubcomponentBuilder builder);

    @ActivityScope
    @Subcomponent
    public interface NotificationListActivitySubcomponent extends AndroidInjector<NotificationListActivity> {
        @Subcomponent.Builder
        abstract class NotificationListActivitySubcomponentBuilder extends AndroidInjector.Builder<NotificationListActivity> {
        }
    }
}
