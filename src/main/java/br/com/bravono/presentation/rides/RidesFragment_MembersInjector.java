/*
 * Uses Dagger's MembersInjector to fill RidesFragment's presenter field from a Provider of
 * RidesContract.Presenter.
 */
package br.com.bravono.presentation.rides;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RidesFragment_MembersInjector implements MembersInjector<RidesFragment> {

	private final Provider<RidesContract.Presenter> presenterProvider;

	public RidesFragment_MembersInjector(Provider<RidesContract.Presenter> presenter) {
		this.presenterProvider = presenter;
	}

	public static MembersInjector<RidesFragment> create(Provider<RidesContract.Presenter> presenter) {

		return new RidesFragment_MembersInjector(presenter);
	}

	@Override
	public void injectMembers(RidesFragment instance) {

		// A presenter is taken from the provider on each injection, so whether instances are
		// shared depends on that provider.
		injectPresenter(instance, presenterProvider.get());
	}

	public static void injectPresenter(RidesFragment instance,
			RidesContract.Presenter presenter) {
		instance.presenter = presenter;
	}
}
