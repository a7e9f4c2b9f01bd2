/*
 * Builds AddCorporateFieldOptionAnswer use cases from a CorporateFieldOptionAnswersRepository
 * provider. get() delegates to provide(), which passes the stored provider to newInstance, and
 * that calls Provider.get() once for each use case it builds. create() is the static entry point
 * for injection code.
 */
package br.com.bravono.domain.usecases;

import br.com.bravono.domain.corporate.CorporateFieldOptionAnswersRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DomainUseCaseFactory implements Factory {
  /**
   * Held unresolved; the repository is fetched only when a use case is built.
   */
  private final Provider<CorporateFieldOptionAnswersRepository> corporateFieldOptionAnswersRepositoryProvider;

  public DomainUseCaseFactory(
      Provider<CorporateFieldOptionAnswersRepository> corporateFieldOptionAnswersRepositoryProvider) {
    this.corporateFieldOptionAnswersRepositoryProvider =
        corporateFieldOptionAnswersRepositoryProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public AddCorporateFieldOptionAnswer provide() {
    return newInstance(corporateFieldOptionAnswersRepositoryProvider);
  }

  public static AddCorporateFieldOptionAnswer newInstance(
      Provider<CorporateFieldOptionAnswersRepository> corporateFieldOptionAnswersRepositoryProvider) {
    return new AddCorporateFieldOptionAnswer(corporateFieldOptionAnswersRepositoryProvider.get());
  }

  public static DomainUseCaseFactory create(
      Provider<CorporateFieldOptionAnswersRepository> corporateFieldOptionAnswersRepositoryProvider) {
    return new DomainUseCaseFactory(corporateFieldOptionAnswersRepositoryProvider);
  }

  /**
   * Direct overload that skips the provider and wraps a given repository instance.
   */
  public static AddCorporateFieldOptionAnswer newInstance(
      CorporateFieldOptionAnswersRepository corporateFieldOptionAnswersRepository) {
    return new AddCorporateFieldOptionAnswer(corporateFieldOptionAnswersRepository);
  }
}
