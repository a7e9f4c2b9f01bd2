package br.com.bravono.infrastructure.network.converter.receipt;

import dagger.internal.Factory;

public final class ReceiptConverterFactory implements Factory<ReceiptConverter> {
  private static final ReceiptConverterFactory INSTANCE = new ReceiptConverterFactory();

  @Override
  public ReceiptConverter get() {
    return createConverter();
  }

  public ReceiptConverter createConverter() {
    return newConverter();
  }

  public static ReceiptConverter newConverter() {
    return new ReceiptConverter();
  }

  public static ReceiptConverterFactory getInstance() {
    return INSTANCE;
  }

  public static ReceiptConverter createNewConverter() {
    return new ReceiptConverter();
  }
}
