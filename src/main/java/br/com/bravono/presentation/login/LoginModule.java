/*
 * Dagger bindings for the log-in screen: the validate helper feeds the interactor, and the
 * interactor, with the session use cases, feeds the presenter. These three carry @ActivityScope,
 * so a component of that scope hands the same instance to every injection point, while
 * SessionRequest is unscoped and built anew for each injection.
 */
package br.com.bravono.presentation.login;

import br.com.bravono.application.AppSchedulerProvider;
import br.com.bravono.application.EasyApp;
import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.shared.repositories.MigrationRepository;
import br.com.bravono.domain.usecases.CreateSession;
import br.com.bravono.domain.usecases.DestroySession;
import br.com.bravono.infrastructure.di.annotation.ActivityScope;
import br.com.bravono.infrastructure.network.endpoint.customer.SessionRequest;
import br.com.bravono.infrastructure.service.utils.EasyValidateHelper;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the log-in screen's presenter, its interactor and the helpers they use.
 */
@Module
public class LoginModule {

    @Provides
    @ActivityScope
    public EasyValidateHelper provideNetworkHelper(EasyApp application, CustomerRepository customerRepository,
                                                   DestroySession destroySession, LoginActivity activity) {
        // The helper is given a newly made AppSchedulerProvider, the log-in activity, the customer
        // repository and destroySession.
        return new EasyValidateHelper(new AppSchedulerProvider(), activity, customerRepository, destroySession);
    }

    @Provides
    @ActivityScope
    public LoginContract.LoginInteractor provideLoginInteractor(CustomerRepository customerRepository,
                                                                MigrationRepository migrationRepository,
                                                                SessionRequest sessionRequest,
                                                                EasyValidateHelper validateHelper) {
        // SessionRequest reaches the interactor as a fresh instance, since its provider has no
        // scope.
        return new LoginInteractorImpl(customerRepository, migrationRepository, sessionRequest, validateHelper);
    }

    @Provides
    @ActivityScope
    public LoginContract.LoginPresenter provideLoginPresenter(SchedulerProvider schedulerProvider,
                                                              LoginContract.LoginInteractor interactor,
                                                              CreateSession createSession,
                                                              DestroySession destroySession) {
        // The presenter gets the activity-scoped interactor, the same instance that holds this
        // activity's validate helper.
        return new LoginPresenterImpl(schedulerProvider, interactor, createSession, destroySession);
    }

    @Provides
    public SessionRequest provideSessionRequest() {
        return new SessionRequest();
    }
}
