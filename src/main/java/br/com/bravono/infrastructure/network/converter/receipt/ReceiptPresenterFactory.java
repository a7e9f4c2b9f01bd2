/*
 * Dagger factory for RideConverter. Each get() pulls a ChargeTypeConverter from the injected
 * provider and passes it into a new RideConverter built by the static helpers.
 */
package br.com.bravono.infrastructure.network.converter.receipt;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiptPresenterFactory implements Factory<RideConverter> {
  private final Provider<ChargeTypeConverter> provider;

  @Override
  public RideConverter get() {
    return createPresenter();
  }

  public ReceiptPresenterFactory(Provider<ChargeTypeConverter> provider) {
    this.provider = provider;
  }

  public RideConverter createPresenter() {
    return providePresenter(provider);
  }

  /**
   * The provider is asked once per RideConverter. Whether converters share one ChargeTypeConverter
   * therefore depends on the provider it was given.
   */
  public static RideConverter providePresenter(Provider<ChargeTypeConverter> provider) {
    return newPresenter(provider.get());
  }

  public static ReceiptPresenterFactory newFactory(Provider<ChargeTypeConverter> provider) {
    return new ReceiptPresenterFactory(provider);
  }

  public static RideConverter newPresenter(ChargeTypeConverter converter) {
    return new RideConverter(converter);
  }
}
