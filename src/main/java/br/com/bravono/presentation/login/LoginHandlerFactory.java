/*
 * Builds the LoginContract.LoginPresenter from a LoginModule and four Providers. The instance
 * keeps the module and the Providers, and get() hands them to the static createLoginHandler. That
 * method reads each Provider and passes the values to provideLoginHandler, where the module builds
 * the presenter and a null result is rejected. Nothing is cached, so each get() asks every
 * Provider and the module again.
 */
package br.com.bravono.presentation.login;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.usecases.CreateSession;
import br.com.bravono.domain.usecases.DestroySession;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoginHandlerFactory implements Factory<LoginContract.LoginPresenter> {

  private final LoginModule module;

  private final Provider<SchedulerProvider> applicationServiceProvider;

  /**
   * Supplies a LoginInteractor, which reaches the module as its second argument.
   */
  private final Provider<LoginContract.LoginInteractor> presenterProvider;

  private final Provider<CreateSession> loginUseCaseProvider;

  private final Provider<DestroySession> credentialUseCaseProvider;

  public LoginHandlerFactory(
      LoginModule module,
      Provider<SchedulerProvider> applicationServiceProvider,
      Provider<LoginContract.LoginInteractor> presenterProvider,
      Provider<CreateSession> loginUseCaseProvider,
      Provider<DestroySession> credentialUseCaseProvider) {
    this.module = module;
    this.applicationServiceProvider = applicationServiceProvider;
    this.presenterProvider = presenterProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.credentialUseCaseProvider = credentialUseCaseProvider;
  }

  @Override
  public LoginContract.LoginPresenter get() {
    return createLoginHandler();
  }

  public LoginContract.LoginPresenter createLoginHandler() {
    return createLoginHandler(
        module,
        applicationServiceProvider,
        presenterProvider,
        loginUseCaseProvider,
        credentialUseCaseProvider);
  }

  public static LoginContract.LoginPresenter createLoginHandler(
      LoginModule module,
      Provider<SchedulerProvider> applicationServiceProvider,
      Provider<LoginContract.LoginInteractor> presenterProvider,
      Provider<CreateSession> loginUseCaseProvider,
      Provider<DestroySession> credentialUseCaseProvider) {
    // Providers are read in argument order (scheduler, interactor, CreateSession, DestroySession)
    // before the module is called. An exception from any of them stops the build before the module
    // is reached.
    return provideLoginHandler(
        module,
        applicationServiceProvider.get(),
        presenterProvider.get(),
        loginUseCaseProvider.get(),
        credentialUseCaseProvider.get());
  }

  /**
   * Only stores the arguments; no Provider is read until get() or createLoginHandler runs.
   */
  public static LoginHandlerFactory create(
      LoginModule module,
      Provider<SchedulerProvider> applicationServiceProvider,
      Provider<LoginContract.LoginInteractor> presenterProvider,
      Provider<CreateSession> loginUseCaseProvider,
      Provider<DestroySession> credentialUseCaseProvider) {
    return new LoginHandlerFactory(
        module,
        applicationServiceProvider,
        presenterProvider,
        loginUseCaseProvider,
        credentialUseCaseProvider);
  }

  public static LoginContract.LoginPresenter provideLoginHandler(
      LoginModule module,
      SchedulerProvider applicationService,
      LoginContract.LoginInteractor presenter,
      CreateSession loginUseCase,
      DestroySession credentialUseCase) {
    // Checks the module's return value and throws a NullPointerException with this message if it
    // is null, so callers never receive a null presenter.
    return Preconditions.checkNotNull(
        module.provideLoginPresenter(applicationService, presenter, loginUseCase, credentialUseCase),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
