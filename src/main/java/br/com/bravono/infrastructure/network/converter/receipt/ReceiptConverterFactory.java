/*
 * Dagger factory that hands out a new ChargeTypeConverter on every get() call. One shared factory
 * instance is exposed through getInstance, and the static helpers also build converters directly.
 */
package br.com.bravono.infrastructure.network.converter.receipt;

import dagger.internal.Factory;

public final class ReceiptConverterFactory implements Factory<ChargeTypeConverter> {
  private static final ReceiptConverterFactory INSTANCE = new ReceiptConverterFactory();

  @Override
  public ChargeTypeConverter get() {
    return createConverter();
  }

  public ChargeTypeConverter createConverter() {
    return newConverter();
  }

  public static ChargeTypeConverter newConverter() {
    return new ChargeTypeConverter();
  }

  public static ReceiptConverterFactory getInstance() {
    return INSTANCE;
  }

  public static ChargeTypeConverter createNewConverter() {
    return new ChargeTypeConverter();
  }
}
