package br.com.bravono.infrastructure.network.converter.receipt;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiptPresenterFactory implements Factory<ReceiptConverter2> {
  private final Provider<ReceiptConverter> provider;

  @Override
  public ReceiptConverter2 get() {
    return createPresenter();
  }

  public ReceiptPresenterFactory(Provider<ReceiptConverter> provider) {
    this.provider = provider;
  }

  public ReceiptConverter2 createPresenter() {
    return providePresenter(provider);
  }

  public static ReceiptConverter2 providePresenter(Provider<ReceiptConverter> provider) {
    return newPresenter(provider.get());
  }

  public static ReceiptPresenterFactory newFactory(Provider<ReceiptConverter> provider) {
    return new ReceiptPresenterFactory(provider);
  }

  public static ReceiptConverter2 newPresenter(ReceiptConverter converter) {
    return new ReceiptConverter2(converter);
  }
}
