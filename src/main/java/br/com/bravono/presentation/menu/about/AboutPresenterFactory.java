/*
 * Builds the about screen's presenter. get resolves the area-configuration use case, the location
 * use case and the SchedulerProvider from their providers, in that order, then asks
 * AboutModule.provideAboutPresenter to assemble them. If the module returns null, this becomes a
 * NullPointerException carrying the given message, so callers never receive null. The static
 * methods let the same steps run without a factory instance.
 */
package br.com.bravono.presentation.menu.about;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.usecases.GetAreaEnvironmentConfiguration;
import br.com.bravono.domain.usecases.GetLocation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AboutPresenterFactory implements Factory {
  private final AboutModule module;

  private final Provider<GetAreaEnvironmentConfiguration> useCaseProvider;

  private final Provider<GetLocation> secondUseCaseProvider;

  private final Provider<SchedulerProvider> applicationProvider;

  public AboutPresenterFactory(AboutModule module,
      Provider<GetAreaEnvironmentConfiguration> useCaseProvider,
      Provider<GetLocation> secondUseCaseProvider, Provider<SchedulerProvider> applicationProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
    this.secondUseCaseProvider = secondUseCaseProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AboutContract.Presenter get() {
    return provideFromProviders(module, useCaseProvider, secondUseCaseProvider, applicationProvider);
  }

  public static AboutContract.Presenter provideFromProviders(AboutModule module,
      Provider<GetAreaEnvironmentConfiguration> useCaseProvider,
      Provider<GetLocation> secondUseCaseProvider,
      Provider<SchedulerProvider> applicationProvider) {
    // Each provider is queried exactly once per call. Whether the resulting objects are new or
    // shared depends on the providers themselves.
    return providePresenter(module, useCaseProvider.get(), secondUseCaseProvider.get(), applicationProvider.get());
  }

  public static AboutPresenterFactory create(AboutModule module,
      Provider<GetAreaEnvironmentConfiguration> useCaseProvider,
      Provider<GetLocation> secondUseCaseProvider, Provider<SchedulerProvider> applicationProvider) {
    return new AboutPresenterFactory(module, useCaseProvider, secondUseCaseProvider, applicationProvider);
  }

  public static AboutContract.Presenter providePresenter(AboutModule module,
      GetAreaEnvironmentConfiguration useCase, GetLocation secondUseCase,
      SchedulerProvider application) {
    // checkNotNull returns the module's presenter unchanged when it is non-null.
    return Preconditions.checkNotNull(module.provideAboutPresenter(useCase, secondUseCase, application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
