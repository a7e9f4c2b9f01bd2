/*
 * Fills LoginActivity's injected fields, the presenter, the customer repository and the
 * EasyValidateHelper, from three providers. injectMembers resolves each provider once per call and
 * delegates to the static inject methods. Those methods can also be called directly with values
 * already in hand. They write the package-private fields directly, which is why this class lives
 * in the same package.
 */
package br.com.bravono.presentation.login;

import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.infrastructure.service.utils.EasyValidateHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginContract.LoginPresenter> presenterProvider;

  private final Provider<CustomerRepository> sessionProvider;

  private final Provider<EasyValidateHelper> loadingHelperProvider;

  public LoginActivityMembersInjector(Provider<LoginContract.LoginPresenter> presenterProvider,
      Provider<CustomerRepository> sessionProvider, Provider<EasyValidateHelper> loadingHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.sessionProvider = sessionProvider;
    this.loadingHelperProvider = loadingHelperProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<LoginContract.LoginPresenter> presenterProvider,
      Provider<CustomerRepository> sessionProvider, Provider<EasyValidateHelper> loadingHelperProvider) {
    return new LoginActivityMembersInjector(presenterProvider, sessionProvider, loadingHelperProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Each provider is asked once per injection, in the order presenter, repository, helper.
    injectPresenter(instance, presenterProvider.get());
    injectCustomerRepository(instance, sessionProvider.get());
    injectLoadingHelper(instance, loadingHelperProvider.get());
  }

  public static void injectPresenter(LoginActivity instance, LoginContract.LoginPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectCustomerRepository(LoginActivity instance,
      CustomerRepository customerRepository) {
    // The repository lands in the field named session.
    instance.session = customerRepository;
  }

  public static void injectLoadingHelper(LoginActivity instance, EasyValidateHelper loadingHelper) {
    instance.loadingHelper = loadingHelper;
  }
}
