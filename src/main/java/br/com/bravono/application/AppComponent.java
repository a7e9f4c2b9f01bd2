package br.com.bravono.application;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;
import dagger.android.support.AndroidSupportInjectionModule;

/** The app's Dagger component: the injector maps for activities, fragments and services, and the app-wide modules. */
@Singleton
@Component(modules = {AndroidInjectionModule.class, AndroidSupportInjectionModule.class})
public interface AppComponent {
    void inject(EasyApp app);

    @Component.Builder
    interface Builder {
        @BindsInstance Builder application(EasyApp app);

        AppComponent build();
    }
}
