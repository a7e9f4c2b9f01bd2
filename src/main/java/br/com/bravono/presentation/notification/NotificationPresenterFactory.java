/*
 * Produces the notification list presenter through
 * NotificationModule.provideNotificationListPresenter, handing it a SchedulerProvider, the
 * GetNotifications use case and the SetNotificationsStatus use case. It returns the contract type
 * NotificationListContractPresenter, which is the type NotificationListActivityMembersInjector
 * injects. NotificationListPresenterFactory, by contrast, calls the NotificationListPresenter
 * constructor directly and skips the module. get resolves the three providers in order through
 * provideFromProviders, and providePresenter makes the module call and the null check.
 */
package br.com.bravono.presentation.notification;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.usecases.GetNotifications;
import br.com.bravono.domain.usecases.SetNotificationsStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationPresenterFactory implements Factory {
  private final NotificationModule module;

  private final Provider<SchedulerProvider> applicationProvider;

  private final Provider<GetNotifications> useCaseProvider;

  private final Provider<SetNotificationsStatus> secondUseCaseProvider;

  public NotificationPresenterFactory(NotificationModule module,
      Provider<SchedulerProvider> applicationProvider, Provider<GetNotifications> useCaseProvider,
      Provider<SetNotificationsStatus> secondUseCaseProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.useCaseProvider = useCaseProvider;
    this.secondUseCaseProvider = secondUseCaseProvider;
  }

  @Override
  public NotificationListContract.Presenter get() {
    return provideFromProviders(module, applicationProvider, useCaseProvider, secondUseCaseProvider);
  }

  public static NotificationListContract.Presenter provideFromProviders(
      NotificationModule module, Provider<SchedulerProvider> applicationProvider,
      Provider<GetNotifications> useCaseProvider,
      Provider<SetNotificationsStatus> secondUseCaseProvider) {
    // Each provider is read exactly once: the scheduler first, then the two use cases, matching
    // the order of the module method's parameters.
    return providePresenter(module, applicationProvider.get(), useCaseProvider.get(), secondUseCaseProvider.get());
  }

  public static NotificationPresenterFactory create(NotificationModule module,
      Provider<SchedulerProvider> applicationProvider, Provider<GetNotifications> useCaseProvider,
      Provider<SetNotificationsStatus> secondUseCaseProvider) {
    return new NotificationPresenterFactory(module, applicationProvider, useCaseProvider, secondUseCaseProvider);
  }

  public static NotificationListContract.Presenter providePresenter(
      NotificationModule module, SchedulerProvider application, GetNotifications useCase,
      SetNotificationsStatus secondUseCase) {
    // checkNotNull returns the presenter unchanged, or throws NullPointerException with the
    // message if it is null.
    return Preconditions.checkNotNull(module.provideNotificationListPresenter(application, useCase, secondUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
