/*
 * Hands out AmplitudeSettingsImpl objects. The factory needs no inputs, so getInstance shares one
 * INSTANCE, while get, provideTracker and newTracker each construct a separate settings object.
 */
package br.com.bravono.presentation.tracking.amplitude.settings;

import dagger.internal.Factory;

public final class AnalyticsFactory implements Factory<AmplitudeSettingsImpl> {
  private static final AnalyticsFactory INSTANCE = new AnalyticsFactory();

  @Override
  public AmplitudeSettingsImpl get() {
    return provideTracker();
  }

  public static AmplitudeSettingsImpl provideTracker() {
    return new AmplitudeSettingsImpl();
  }

  public static AnalyticsFactory getInstance() {
    return INSTANCE;
  }

  public static AmplitudeSettingsImpl newTracker() {
    return new AmplitudeSettingsImpl();
  }
}
