/*
 * Builds LoginInteractorImpl instances for Dagger from providers of the customer repository, the
 * migration repository, SessionRequest and EasyValidateHelper. get() resolves all four through
 * provideInstance and calls the constructor. newInstance does the same from values already
 * resolved. The provider order in every method must match the LoginInteractorImpl constructor.
 */
package br.com.bravono.presentation.login;

import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.shared.repositories.MigrationRepository;
import br.com.bravono.infrastructure.network.endpoint.customer.SessionRequest;
import br.com.bravono.infrastructure.service.utils.EasyValidateHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginInteractorImplFactory implements Factory<LoginInteractorImpl> {
  private final Provider<CustomerRepository> sessionProvider;

  private final Provider<MigrationRepository> registrationProvider;

  private final Provider<SessionRequest> loginServiceProvider;

  private final Provider<EasyValidateHelper> loadingHelperProvider;

  /**
   * Stores the providers without resolving them, so nothing is created until get() is called.
   */
  public LoginInteractorImplFactory(Provider<CustomerRepository> sessionProvider,
      Provider<MigrationRepository> registrationProvider, Provider<SessionRequest> loginServiceProvider,
      Provider<EasyValidateHelper> loadingHelperProvider) {
    this.sessionProvider = sessionProvider;
    this.registrationProvider = registrationProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.loadingHelperProvider = loadingHelperProvider;
  }

  @Override
  public LoginInteractorImpl get() {
    // Creates a new interactor on every call; any sharing depends on how the providers are scoped.
    return provideInstance(sessionProvider, registrationProvider, loginServiceProvider, loadingHelperProvider);
  }

  public static LoginInteractorImplFactory create(Provider<CustomerRepository> sessionProvider,
      Provider<MigrationRepository> registrationProvider, Provider<SessionRequest> loginServiceProvider,
      Provider<EasyValidateHelper> loadingHelperProvider) {
    return new LoginInteractorImplFactory(sessionProvider, registrationProvider, loginServiceProvider, loadingHelperProvider);
  }

  /**
   * Resolves the providers in constructor order: session, registration, login service, helper. A
   * provider that throws stops construction.
   */
  public static LoginInteractorImpl provideInstance(Provider<CustomerRepository> sessionProvider,
      Provider<MigrationRepository> registrationProvider, Provider<SessionRequest> loginServiceProvider,
      Provider<EasyValidateHelper> loadingHelperProvider) {
    return new LoginInteractorImpl(sessionProvider.get(), registrationProvider.get(), loginServiceProvider.get(), loadingHelperProvider.get());
  }

  /**
   * Constructs directly from resolved values and skips the providers.
   */
  public static LoginInteractorImpl newInstance(CustomerRepository session,
      MigrationRepository registration, SessionRequest loginService,
      EasyValidateHelper loadingHelper) {
    return new LoginInteractorImpl(session, registration, loginService, loadingHelper);
  }
}
