/*
 * Supplies an EasyValidateHelper for Dagger by calling provideNetworkHelper on the held
 * LoginModule. It passes the App, the customer repository, DestroySession and the LoginActivity.
 * The providers are resolved fresh on each get() and the module method runs again each time. A
 * null return from the module is rejected with a NullPointerException carrying the message shown.
 */
package br.com.bravono.presentation.login;

import br.com.bravono.application.EasyApp;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.usecases.DestroySession;
import br.com.bravono.infrastructure.service.utils.EasyValidateHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModuleFactory implements Factory<EasyValidateHelper> {
  /**
   * The module instance whose provideNetworkHelper method actually builds the helper.
   */
  private final LoginModule module;

  private final Provider<EasyApp> applicationProvider;

  private final Provider<CustomerRepository> sessionProvider;

  /**
   * Supplies the DestroySession use case, despite the field's name.
   */
  private final Provider<DestroySession> userCaseProvider;

  private final Provider<LoginActivity> activityProvider;

  public LoginModuleFactory(LoginModule module, Provider<EasyApp> applicationProvider,
      Provider<CustomerRepository> sessionProvider, Provider<DestroySession> userCaseProvider,
      Provider<LoginActivity> activityProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.userCaseProvider = userCaseProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public EasyValidateHelper get() {
    // Each call resolves all four providers and asks the module again, so this factory caches
    // nothing.
    return proxyProvide(module, applicationProvider, sessionProvider, userCaseProvider, activityProvider);
  }

  public static EasyValidateHelper proxyProvide(LoginModule instance,
      Provider<EasyApp> applicationProvider, Provider<CustomerRepository> sessionProvider,
      Provider<DestroySession> userCaseProvider, Provider<LoginActivity> activityProvider) {
    return newHelper(instance, applicationProvider.get(), sessionProvider.get(), userCaseProvider.get(), activityProvider.get());
  }

  public static LoginModuleFactory create(LoginModule module, Provider<EasyApp> applicationProvider,
      Provider<CustomerRepository> sessionProvider, Provider<DestroySession> userCaseProvider,
      Provider<LoginActivity> activityProvider) {
    return new LoginModuleFactory(module, applicationProvider, sessionProvider, userCaseProvider, activityProvider);
  }

  public static EasyValidateHelper newHelper(LoginModule instance, EasyApp application,
      CustomerRepository session, DestroySession destroySession, LoginActivity loginActivity) {
    // Dagger's checkNotNull throws if the module returns null, because this provider method is not
    // marked nullable.
    return Preconditions.checkNotNull(instance.provideNetworkHelper(application, session, destroySession, loginActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
