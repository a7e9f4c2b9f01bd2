/*
 * Supplies the EasyValidateHelper for the create-account screen. get() resolves four providers,
 * one of them for a CreateAccountActivity, passes the values to
 * CreateAccountModule.provideServiceUtils and rejects a null result. The static methods follow the
 * same path for callers that hold the module and providers, or plain values.
 */
package br.com.bravono.presentation.account.create.di;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.usecases.DestroySession;
import br.com.bravono.infrastructure.service.utils.EasyValidateHelper;
import br.com.bravono.presentation.account.create.CreateAccountActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideServiceUtilsFactory implements Factory<EasyValidateHelper> {
  private final CreateAccountModule module;

  private final Provider<SchedulerProvider> applicationProvider;

  private final Provider<CustomerRepository> sessionProvider;

  private final Provider<DestroySession> customerUseCaseProvider;

  /**
   * Supplies a CreateAccountActivity, which is passed to the module along with the other three
   * values.
   */
  private final Provider<CreateAccountActivity> activityProvider;

  /**
   * Only stores the references; the providers are first queried when get() is called.
   */
  public ProvideServiceUtilsFactory(
      CreateAccountModule module,
      Provider<SchedulerProvider> applicationProvider,
      Provider<CustomerRepository> sessionProvider,
      Provider<DestroySession> customerUseCaseProvider,
      Provider<CreateAccountActivity> activityProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.customerUseCaseProvider = customerUseCaseProvider;
    this.activityProvider = activityProvider;
  }

  /**
   * No caching: each call resolves all four providers and asks the module again.
   */
  @Override
  public EasyValidateHelper get() {
    return proxyProvideServiceUtils(module, applicationProvider, sessionProvider, customerUseCaseProvider, activityProvider);
  }

  public static EasyValidateHelper proxyProvideServiceUtils(CreateAccountModule instance,
      Provider<SchedulerProvider> applicationProvider, Provider<CustomerRepository> sessionProvider,
      Provider<DestroySession> customerUseCaseProvider, Provider<CreateAccountActivity> activityProvider) {
    // Providers are resolved in parameter order, with the activity last.
    return provideServiceUtils(instance, applicationProvider.get(), sessionProvider.get(), customerUseCaseProvider.get(), activityProvider.get());
  }

  public static ProvideServiceUtilsFactory create(CreateAccountModule module,
      Provider<SchedulerProvider> applicationProvider, Provider<CustomerRepository> sessionProvider,
      Provider<DestroySession> customerUseCaseProvider, Provider<CreateAccountActivity> activityProvider) {
    return new ProvideServiceUtilsFactory(module, applicationProvider, sessionProvider, customerUseCaseProvider, activityProvider);
  }

  /**
   * A null from the module becomes a NullPointerException with the quoted message rather than
   * being returned.
   */
  public static EasyValidateHelper provideServiceUtils(CreateAccountModule instance, SchedulerProvider application,
      CustomerRepository session, DestroySession customerUseCase, CreateAccountActivity activity) {
    return Preconditions.checkNotNull(instance.provideServiceUtils(application, session, customerUseCase, activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
