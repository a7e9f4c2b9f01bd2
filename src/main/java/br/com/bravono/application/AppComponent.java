package br.com.bravono.application;

import javax.inject.Singleton;

import br.com.bravono.infrastructure.di.factories.AndroidModule;
import br.com.bravono.infrastructure.di.factories.CustomerModule;
import br.com.bravono.infrastructure.di.factories.PreferencesRepositoryModule;
import br.com.bravono.presentation.di.RxModule;
import br.com.bravono.presentation.di.module.AppModule;
import br.com.bravono.presentation.di.module.SplashActivityModule;
import br.com.bravono.presentation.di.module.TrackerModule;
import br.com.bravono.presentation.di.module.WelcomeActivityModule;
import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;
import dagger.android.support.AndroidSupportInjectionModule;

/** The app's Dagger component: the injector maps for activities, fragments and services, and the app-wide modules. */
@Singleton
@Component(modules = {AndroidInjectionModule.class, AndroidSupportInjectionModule.class,
        AndroidModule.class, AppModule.class, RxModule.class, CustomerModule.class, PreferencesRepositoryModule.class,
        TrackerModule.class,
        SplashActivityModule.class, WelcomeActivityModule.class})
public interface AppComponent {
    void inject(EasyApp app);

    @Component.Builder
    interface Builder {
        @BindsInstance Builder application(EasyApp app);

        AppComponent build();
    }
}
