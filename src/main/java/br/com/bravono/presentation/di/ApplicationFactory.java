/*
 * Supplies the SchedulerProvider from RxModule.providesSchedulerProvider. Both get and the static
 * provideApplication end in provideApplicationChecked, which turns a null result into a
 * NullPointerException with the message below.
 */
package br.com.bravono.presentation.di;

import br.com.bravono.application.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<SchedulerProvider> {
  private final RxModule module;

  public ApplicationFactory(RxModule module) {
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    return provideApplication(module);
  }

  public static SchedulerProvider provideApplication(RxModule instance) {
    return provideApplicationChecked(instance);
  }

  public static ApplicationFactory create(RxModule module) {
    return new ApplicationFactory(module);
  }

  public static SchedulerProvider provideApplicationChecked(RxModule instance) {
    return Preconditions.checkNotNull(instance.providesSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
