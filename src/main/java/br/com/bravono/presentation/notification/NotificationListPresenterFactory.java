/*
 * Builds NotificationListPresenter by calling its constructor directly with a SchedulerProvider,
 * the GetNotifications use case and the SetNotificationsStatus use case, in that order. Unlike
 * NotificationPresenterFactory, it goes through no module and has no null check, since a
 * constructor cannot return null. get resolves the three providers, and provideFromProviders is
 * the static form of that step. provideInstance takes objects that are already resolved.
 */
package br.com.bravono.presentation.notification;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.usecases.GetNotifications;
import br.com.bravono.domain.usecases.SetNotificationsStatus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationListPresenterFactory implements Factory {
  private final Provider<SchedulerProvider> applicationProvider;

  private final Provider<GetNotifications> useCaseProvider;

  private final Provider<SetNotificationsStatus> secondUseCaseProvider;

  public NotificationListPresenterFactory(Provider<SchedulerProvider> applicationProvider,
      Provider<GetNotifications> useCaseProvider,
      Provider<SetNotificationsStatus> secondUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.useCaseProvider = useCaseProvider;
    this.secondUseCaseProvider = secondUseCaseProvider;
  }

  @Override
  public NotificationListPresenter get() {
    return provideFromProviders(applicationProvider, useCaseProvider, secondUseCaseProvider);
  }

  public static NotificationListPresenter provideFromProviders(
      Provider<SchedulerProvider> applicationProvider,
      Provider<GetNotifications> useCaseProvider,
      Provider<SetNotificationsStatus> secondUseCaseProvider) {
    // Each provider is read once per call, in the constructor's argument order.
    return new NotificationListPresenter(applicationProvider.get(), useCaseProvider.get(), secondUseCaseProvider.get());
  }

  public static NotificationListPresenterFactory create(
      Provider<SchedulerProvider> applicationProvider,
      Provider<GetNotifications> useCaseProvider,
      Provider<SetNotificationsStatus> secondUseCaseProvider) {
    return new NotificationListPresenterFactory(applicationProvider, useCaseProvider, secondUseCaseProvider);
  }

  public static NotificationListPresenter provideInstance(SchedulerProvider application,
      GetNotifications useCase, SetNotificationsStatus secondUseCase) {
    // Skips the providers entirely, for callers that already hold the dependencies.
    return new NotificationListPresenter(application, useCase, secondUseCase);
  }
}
