/*
 * Sets the search-address screen's presenter field from a presenter provider. A new provider
 * lookup happens each time injectMembers runs.
 */
package br.com.bravono.presentation.address.search;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchAddressActivity_MembersInjector implements MembersInjector<SearchAddressActivity> {
  private final Provider<SearchAddressContract.Presenter> presenter;

  public SearchAddressActivity_MembersInjector(Provider<SearchAddressContract.Presenter> presenter) {
    this.presenter = presenter;
  }

  public static MembersInjector<SearchAddressActivity> create(Provider<SearchAddressContract.Presenter> presenter) {
    return new SearchAddressActivity_MembersInjector(presenter);
  }

  @Override
  public void injectMembers(SearchAddressActivity instance) {
    // The provider is queried at injection time, not when this injector is created.
    injectPresenter(instance, presenter.get());
  }

  /**
   * Static, so a presenter can be assigned to the activity directly without going through a
   * provider.
   */
  public static void injectPresenter(SearchAddressActivity instance,
      SearchAddressContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
