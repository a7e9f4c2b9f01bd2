/*
 * Declares the one app-wide Dagger component and the modules that fill it. AndroidInjectionModule
 * and AndroidSupportInjectionModule supply the dispatching injector maps that EasyApp receives.
 * The screen and service modules add entries to those maps, and the remaining modules provide the
 * shared app bindings. The Builder takes the EasyApp instance, build() makes the graph, and
 * inject(app) then fills the app's fields. Two modules share the simple name RidesModule: the
 * infrastructure one is written fully qualified and the imported presentation one is listed later,
 * so both are installed.
 */
package br.com.bravono.application;

import javax.inject.Singleton;

import br.com.bravono.MigrationModule;
import br.com.bravono.infrastructure.di.factories.AndroidModule;
import br.com.bravono.infrastructure.di.factories.ConfigRepositoryModule;
import br.com.bravono.infrastructure.di.factories.CustomerModule;
import br.com.bravono.infrastructure.di.factories.DatabaseModule;
import br.com.bravono.infrastructure.di.factories.ExperimentModule;
import br.com.bravono.infrastructure.di.factories.LocationProviderModule;
import br.com.bravono.infrastructure.di.factories.PreferencesRepositoryModule;
import br.com.bravono.infrastructure.di.factories.RecentAddressModule;
import br.com.bravono.presentation.di.RxModule;
import br.com.bravono.presentation.di.module.AboutActivityModule;
import br.com.bravono.presentation.di.module.AddressSuggestionsFragmentModule;
import br.com.bravono.presentation.di.module.AppModule;
import br.com.bravono.presentation.di.module.ConfirmAddressActivityModule;
import br.com.bravono.presentation.di.module.ConfirmCorporateOptionActivityModule;
import br.com.bravono.presentation.di.module.ConfirmCorporateRideActivityModule;
import br.com.bravono.presentation.di.module.CreateAccountActivityModule;
import br.com.bravono.presentation.di.module.DeepLinkActivityModule;
import br.com.bravono.presentation.di.module.DriverConnectActivityModule;
import br.com.bravono.presentation.di.module.SessionModule;
import br.com.bravono.presentation.di.module.GcmIntentServiceModule;
import br.com.bravono.presentation.di.module.HomeActivityModule;
import br.com.bravono.presentation.di.module.LoginActivityModule;
import br.com.bravono.presentation.di.module.MenuFragmentModule;
import br.com.bravono.presentation.di.module.NotificationListActivityModule;
import br.com.bravono.presentation.di.module.PaymentAndPromotionsActivityModule;
import br.com.bravono.presentation.di.module.PaymentMethodsListActivityModule;
import br.com.bravono.presentation.di.module.PersonalInvitationModule;
import br.com.bravono.presentation.di.module.ReceiptActivityModule;
import br.com.bravono.presentation.di.module.RideActivityModule;
import br.com.bravono.presentation.di.module.RidesActivityModule;
import br.com.bravono.presentation.di.module.RidesModule;
import br.com.bravono.presentation.di.module.SearchAddressActivityModule;
import br.com.bravono.presentation.di.module.ServiceFilterModule;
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
        TrackerModule.class, MigrationModule.class, DatabaseModule.class, ExperimentModule.class, ConfigRepositoryModule.class,
        br.com.bravono.infrastructure.di.factories.RidesModule.class, RecentAddressModule.class, LocationProviderModule.class,
        SessionModule.class,
        AboutActivityModule.class, AddressSuggestionsFragmentModule.class, ConfirmAddressActivityModule.class,
        ConfirmCorporateOptionActivityModule.class, ConfirmCorporateRideActivityModule.class,
        CreateAccountActivityModule.class, DeepLinkActivityModule.class, DriverConnectActivityModule.class,
        GcmIntentServiceModule.class, HomeActivityModule.class, LoginActivityModule.class, MenuFragmentModule.class,
        NotificationListActivityModule.class, PaymentAndPromotionsActivityModule.class,
        PaymentMethodsListActivityModule.class, PersonalInvitationModule.class, ReceiptActivityModule.class,
        RideActivityModule.class, RidesActivityModule.class, RidesModule.class, SearchAddressActivityModule.class,
        ServiceFilterModule.class, SplashActivityModule.class, WelcomeActivityModule.class})
public interface AppComponent {
    // Fills EasyApp's three @Inject dispatching injectors. It must run after build() and before
    // any activity, fragment or service asks the app for its injector, or they get null.
    void inject(EasyApp app);

    // Dagger generates DaggerAppComponent.builder() from this interface. A @BindsInstance setter
    // that is left uncalled makes the generated build() throw.
    @Component.Builder
    interface Builder {
        /**
         * Puts this exact EasyApp object into the graph, so any module or constructor can take
         * EasyApp as a dependency without a provider method.
         */
        @BindsInstance Builder application(EasyApp app);

        AppComponent build();
    }
}
