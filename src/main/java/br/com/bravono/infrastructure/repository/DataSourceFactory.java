/*
 * Dagger factory with no dependencies that creates a new CorporateFieldOptionAnswersRepositoryImpl
 * on each get() or provide() call.
 */
package br.com.bravono.infrastructure.repository;

import dagger.internal.Factory;

public final class DataSourceFactory implements Factory {
  /**
   * The factory holds no state, so create() hands out this one shared factory instead of
   * allocating another.
   */
  private static final DataSourceFactory INSTANCE = new DataSourceFactory();

  @Override
  public Object get() {
    return provide();
  }

  public CorporateFieldOptionAnswersRepositoryImpl provide() {
    return provideInstance();
  }

  public static CorporateFieldOptionAnswersRepositoryImpl provideInstance() {
    return new CorporateFieldOptionAnswersRepositoryImpl();
  }

  public static DataSourceFactory create() {
    return INSTANCE;
  }

  public static CorporateFieldOptionAnswersRepositoryImpl newDataSource() {
    return new CorporateFieldOptionAnswersRepositoryImpl();
  }
}
