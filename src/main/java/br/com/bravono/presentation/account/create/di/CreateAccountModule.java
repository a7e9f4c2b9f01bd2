/*
 * A Dagger module for the create-account screen. Most of the presenter's collaborators are not
 * injected. Its use cases are built here by hand from the repositories and providers the graph
 * supplies, so each call makes new instances. The validation helper is built for the same activity
 * and shares its scope.
 */
package br.com.bravono.presentation.account.create.di;

import android.content.Context;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.config.repositories.AreaRepository;
import br.com.bravono.domain.customer.repositories.AccountRepository;
import br.com.bravono.domain.customer.repositories.CountryCodeRepository;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.customer.repositories.PreferenceRepository;
import br.com.bravono.domain.location.provider.LocationProvider;
import br.com.bravono.domain.shared.Toolbox;
import br.com.bravono.domain.shared.repositories.MigrationRepository;
import br.com.bravono.domain.usecases.DestroySession;
import br.com.bravono.domain.usecases.GetAreaEnvironmentConfiguration;
import br.com.bravono.domain.usecases.GetCountryCode;
import br.com.bravono.domain.usecases.GetLocation;
import br.com.bravono.domain.usecases.SignUp;
import br.com.bravono.domain.usecases.ValidatePhone;
import br.com.bravono.domain.usecases.ValidateSignUp;
import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.infrastructure.service.utils.EasyValidateHelper;
import br.com.bravono.presentation.account.create.CreateAccountActivity;
import br.com.bravono.presentation.account.create.SignUpContract;
import br.com.bravono.presentation.account.create.SignUpPresenter;
import br.com.bravono.presentation.tracking.EasyTracker;
import br.com.bravono.presentation.tracking.amplitude.settings.AmplitudeSettings;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the create-account screen's presenter, with the use cases it runs, and its screen helper.
 */
@Module
public class CreateAccountModule {

    /**
     * ActivityScope keeps a single presenter for the lifetime of the activity's component. The use
     * cases created inside are not bindings of their own, so other screens never share them. The
     * Context parameter is only used to build the Toolbox handed to the presenter.
     */
    @Provides
    @ActivityScope
    public SignUpContract.Presenter providePresenter(AccountRepository accountRepository,
                                                     PreferenceRepository preferenceRepository,
                                                     CountryCodeRepository countryCodeRepository,
                                                     EasyTracker easyTracker,
                                                     SchedulerProvider schedulerProvider,
                                                     LocationProvider locationProvider,
                                                     AreaRepository areaRepository,
                                                     MigrationRepository migrationRepository,
                                                     CustomerRepository customerRepository,
                                                     AmplitudeSettings amplitudeSettings,
                                                     Context context) {
        // The arguments are positional and must follow SignUpPresenter's constructor order. SignUp
        // is the only use case built from more than one repository: account, preference and
        // migration. ValidateSignUp and ValidatePhone take no dependencies.
        return new SignUpPresenter(
                new SignUp(accountRepository, preferenceRepository, migrationRepository),
                new GetCountryCode(countryCodeRepository),
                easyTracker,
                new ValidateSignUp(),
                new ValidatePhone(),
                new GetLocation(locationProvider),
                new GetAreaEnvironmentConfiguration(areaRepository),
                new Toolbox(context),
                customerRepository,
                amplitudeSettings,
                schedulerProvider);
    }

    /**
     * This binding needs CreateAccountActivity itself in the graph, so it can only be resolved
     * inside that activity's component. The helper gets the customer repository and DestroySession
     * the graph provides, rather than its own instances.
     */
    @Provides
    @ActivityScope
    public EasyValidateHelper provideServiceUtils(SchedulerProvider schedulerProvider,
                                                  CustomerRepository customerRepository,
                                                  DestroySession destroySession,
                                                  CreateAccountActivity activity) {
        // The helper's constructor takes the activity second, which is not the order of this
        // method's parameters. Keep the call's order when parameters change.
        return new EasyValidateHelper(schedulerProvider, activity, customerRepository, destroySession);
    }
}
