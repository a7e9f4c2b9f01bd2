/*
 * Builds the LoginContract.LoginInteractor through the LoginModule from a CustomerRepository, a
 * MigrationRepository, a SessionRequest and an EasyValidateHelper. get() sends the stored
 * Providers to the static createPresenter, which reads each one and passes the values to
 * providePresenter. There the module builds the interactor, and a null result is rejected. The
 * result has the type that LoginHandlerFactory and LoginPresenterFactory2 take through their
 * interactor Provider, and nothing is cached between calls.
 */
package br.com.bravono.presentation.login;

import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.shared.repositories.MigrationRepository;
import br.com.bravono.infrastructure.network.endpoint.customer.SessionRequest;
import br.com.bravono.infrastructure.service.utils.EasyValidateHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoginViewFactory implements Factory<LoginContract.LoginInteractor> {

  private final LoginModule module;

  private final Provider<CustomerRepository> repositoryProvider;

  private final Provider<MigrationRepository> sharedProvider;

  /**
   * Supplies the SessionRequest handed to the module as its third argument.
   */
  private final Provider<SessionRequest> apiServiceProvider;

  private final Provider<EasyValidateHelper> serviceHelperProvider;

  public LoginViewFactory(
      LoginModule module,
      Provider<CustomerRepository> repositoryProvider,
      Provider<MigrationRepository> sharedProvider,
      Provider<SessionRequest> apiServiceProvider,
      Provider<EasyValidateHelper> serviceHelperProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.sharedProvider = sharedProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.serviceHelperProvider = serviceHelperProvider;
  }

  @Override
  public LoginContract.LoginInteractor get() {
    return createPresenter();
  }

  public LoginContract.LoginInteractor createPresenter() {
    return createPresenter(
        module, repositoryProvider, sharedProvider, apiServiceProvider, serviceHelperProvider);
  }

  public static LoginContract.LoginInteractor createPresenter(
      LoginModule module,
      Provider<CustomerRepository> repositoryProvider,
      Provider<MigrationRepository> sharedProvider,
      Provider<SessionRequest> apiServiceProvider,
      Provider<EasyValidateHelper> serviceHelperProvider) {
    // The Providers are read in order (customer repository, migration repository, session request,
    // validate helper), each on every call, before the module is asked.
    return providePresenter(
        module,
        repositoryProvider.get(),
        sharedProvider.get(),
        apiServiceProvider.get(),
        serviceHelperProvider.get());
  }

  /**
   * Only stores the arguments; neither the Providers nor the module are used until get() runs.
   */
  public static LoginViewFactory create(
      LoginModule module,
      Provider<CustomerRepository> repositoryProvider,
      Provider<MigrationRepository> sharedProvider,
      Provider<SessionRequest> apiServiceProvider,
      Provider<EasyValidateHelper> serviceHelperProvider) {
    return new LoginViewFactory(
        module, repositoryProvider, sharedProvider, apiServiceProvider, serviceHelperProvider);
  }

  public static LoginContract.LoginInteractor providePresenter(
      LoginModule module,
      CustomerRepository customerRepository,
      MigrationRepository migrationRepository,
      SessionRequest sessionRequest,
      EasyValidateHelper validateHelper) {
    // A null interactor from the module raises a NullPointerException carrying this message
    // instead of being returned.
    return Preconditions.checkNotNull(
        module.provideLoginInteractor(
            customerRepository, migrationRepository, sessionRequest, validateHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
