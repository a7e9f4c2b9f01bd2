/*
 * Builds LoginPresenterImpl straight through its constructor, with no module involved. get()
 * passes the four stored Providers to the static createLoginPresenter, which reads each one and
 * hands the values to the constructor. provideLoginPresenter does the same from values that are
 * already resolved. No instance is kept, so every get() builds a new LoginPresenterImpl.
 */
package br.com.bravono.presentation.login;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.usecases.CreateSession;
import br.com.bravono.domain.usecases.DestroySession;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginPresenterFactory2
    implements Factory<br.com.bravono.presentation.login.LoginPresenterImpl> {

  private final Provider<SchedulerProvider> applicationServiceProvider;

  /**
   * Supplies the LoginInteractor passed as the constructor's second argument.
   */
  private final Provider<LoginContract.LoginInteractor> presenterProvider;

  private final Provider<CreateSession> loginUseCaseProvider;

  private final Provider<DestroySession> credentialUseCaseProvider;

  public LoginPresenterFactory2(
      Provider<SchedulerProvider> applicationServiceProvider,
      Provider<LoginContract.LoginInteractor> presenterProvider,
      Provider<CreateSession> loginUseCaseProvider,
      Provider<DestroySession> credentialUseCaseProvider) {
    this.applicationServiceProvider = applicationServiceProvider;
    this.presenterProvider = presenterProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.credentialUseCaseProvider = credentialUseCaseProvider;
  }

  @Override
  public LoginPresenterImpl get() {
    return createLoginPresenter();
  }

  /**
   * Delegates to the static form with this instance's Providers, so both paths build the presenter
   * the same way.
   */
  public LoginPresenterImpl createLoginPresenter() {
    return createLoginPresenter(
        applicationServiceProvider,
        presenterProvider,
        loginUseCaseProvider,
        credentialUseCaseProvider);
  }

  public static LoginPresenterImpl createLoginPresenter(
      Provider<SchedulerProvider> applicationServiceProvider,
      Provider<LoginContract.LoginInteractor> presenterProvider,
      Provider<CreateSession> loginUseCaseProvider,
      Provider<DestroySession> credentialUseCaseProvider) {
    // Arguments follow the constructor's order: SchedulerProvider, LoginInteractor, CreateSession,
    // DestroySession. Each Provider is asked afresh on every call.
    return new LoginPresenterImpl(
        applicationServiceProvider.get(),
        presenterProvider.get(),
        loginUseCaseProvider.get(),
        credentialUseCaseProvider.get());
  }

  /**
   * Only stores the Providers; none is read until get() or createLoginPresenter runs.
   */
  public static LoginPresenterFactory2 create(
      Provider<SchedulerProvider> applicationServiceProvider,
      Provider<LoginContract.LoginInteractor> presenterProvider,
      Provider<CreateSession> loginUseCaseProvider,
      Provider<DestroySession> credentialUseCaseProvider) {
    return new LoginPresenterFactory2(
        applicationServiceProvider,
        presenterProvider,
        loginUseCaseProvider,
        credentialUseCaseProvider);
  }

  /**
   * Unlike the module-based factories, this makes no null check, since a constructor cannot return
   * null.
   */
  public static LoginPresenterImpl provideLoginPresenter(
      SchedulerProvider applicationService,
      LoginContract.LoginInteractor presenter,
      CreateSession loginUseCase,
      DestroySession credentialUseCase) {
    return new LoginPresenterImpl(
        applicationService, presenter, loginUseCase, credentialUseCase);
  }
}
