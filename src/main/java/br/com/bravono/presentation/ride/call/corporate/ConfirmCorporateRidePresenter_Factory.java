/*
 * Creates ConfirmCorporateOptionPresenter instances for Dagger from three Providers: a
 * SchedulerProvider and the GetGlobalEnvironmentConfiguration and AddCorporateFieldOptionAnswer
 * use cases. get goes through newInstance, which calls each provider and passes the results to the
 * presenter constructor in that order. newConfirmCorporateOptionPresenter builds a presenter from
 * values already at hand.
 */
package br.com.bravono.presentation.ride.call.corporate;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.usecases.AddCorporateFieldOptionAnswer;
import br.com.bravono.domain.usecases.GetGlobalEnvironmentConfiguration;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfirmCorporateRidePresenter_Factory implements Factory<ConfirmCorporateOptionPresenter> {
  private final Provider<SchedulerProvider> applicationProvider;
  private final Provider<GetGlobalEnvironmentConfiguration> useCaseProvider;
  private final Provider<AddCorporateFieldOptionAnswer> useCaseProvider2;

  public ConfirmCorporateRidePresenter_Factory(
      Provider<SchedulerProvider> applicationProvider,
      Provider<GetGlobalEnvironmentConfiguration> useCaseProvider,
      Provider<AddCorporateFieldOptionAnswer> useCaseProvider2) {
    this.applicationProvider = applicationProvider;
    this.useCaseProvider = useCaseProvider;
    this.useCaseProvider2 = useCaseProvider2;
  }

  @Override
  public ConfirmCorporateOptionPresenter get() {
    // Each get asks all three providers again, so whether presenters share dependencies depends on
    // how those providers are scoped.
    return newInstance(applicationProvider, useCaseProvider, useCaseProvider2);
  }

  public static ConfirmCorporateRidePresenter_Factory create(
      Provider<SchedulerProvider> applicationProvider,
      Provider<GetGlobalEnvironmentConfiguration> useCaseProvider,
      Provider<AddCorporateFieldOptionAnswer> useCaseProvider2) {
    return new ConfirmCorporateRidePresenter_Factory(applicationProvider, useCaseProvider, useCaseProvider2);
  }

  public static ConfirmCorporateOptionPresenter newInstance(Provider<SchedulerProvider> applicationProvider,
      Provider<GetGlobalEnvironmentConfiguration> useCaseProvider,
      Provider<AddCorporateFieldOptionAnswer> useCaseProvider2) {
    // The argument order must match the presenter constructor: scheduler, then configuration use
    // case, then answer use case.
    return new ConfirmCorporateOptionPresenter(applicationProvider.get(), useCaseProvider.get(), useCaseProvider2.get());
  }

  public static ConfirmCorporateOptionPresenter newConfirmCorporateOptionPresenter(SchedulerProvider application,
      GetGlobalEnvironmentConfiguration useCase,
      AddCorporateFieldOptionAnswer useCase2) {
    return new ConfirmCorporateOptionPresenter(application, useCase, useCase2);
  }
}
