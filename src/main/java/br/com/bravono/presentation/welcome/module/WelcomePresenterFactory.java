/*
 * Provides the welcome screen's presenter by handing an EasyTracker to
 * WelcomeModule.providesWelcomePresenter. get and providePresenter fetch the tracker from the
 * provider. proxyProvidePresenter takes a tracker directly and is the only place that calls the
 * module. The presenter is not cached, so each get asks the module again.
 */
package br.com.bravono.presentation.welcome.module;

import br.com.bravono.presentation.tracking.EasyTracker;
import br.com.bravono.presentation.welcome.WelcomeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WelcomePresenterFactory implements Factory<WelcomeContract.Presenter> {
  private final WelcomeModule module;

  private final Provider<EasyTracker> trackingProvider;

  public WelcomePresenterFactory(WelcomeModule module, Provider<EasyTracker> trackingProvider) {
    this.module = module;
    this.trackingProvider = trackingProvider;
  }

  @Override
  public WelcomeContract.Presenter get() {
    return providePresenter(module, trackingProvider);
  }

  public static WelcomeContract.Presenter providePresenter(WelcomeModule module,
      Provider<EasyTracker> trackingProvider) {
    return proxyProvidePresenter(module, trackingProvider.get());
  }

  public static WelcomePresenterFactory create(WelcomeModule module,
      Provider<EasyTracker> trackingProvider) {
    return new WelcomePresenterFactory(module, trackingProvider);
  }

  public static WelcomeContract.Presenter proxyProvidePresenter(WelcomeModule module,
      EasyTracker easyTracker) {
    // If the module returns null, checkNotNull throws with this message, so callers always receive
    // a non-null presenter.
    return Preconditions.checkNotNull(module.providesWelcomePresenter(easyTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
