/*
 * A Dagger Factory that builds a new RidesPresenter from a GetRides use case and a
 * SchedulerProvider, each obtained from a Provider. It can be used as an instance through get, or
 * through its static helpers.
 */
package br.com.bravono.presentation.rides;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.usecases.GetRides;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RidesInteractorFactory implements Factory<RidesPresenter> {

	private final Provider<GetRides> useCaseProvider;
	private final Provider<SchedulerProvider> applicationProvider;

	public RidesInteractorFactory(Provider<GetRides> useCaseProvider,
			Provider<SchedulerProvider> applicationProvider) {
		this.useCaseProvider = useCaseProvider;
		this.applicationProvider = applicationProvider;
	}

	@Override
	public RidesPresenter get() {
		// No caching: each get resolves both providers and builds a new presenter.
		return provideInteractor(useCaseProvider, applicationProvider);
	}

	public static RidesPresenter provideInteractor(Provider<GetRides> useCaseProvider,
			Provider<SchedulerProvider> applicationProvider) {
		return new RidesPresenter(useCaseProvider.get(), applicationProvider.get());
	}

	public static RidesInteractorFactory create(Provider<GetRides> useCaseProvider,
			Provider<SchedulerProvider> applicationProvider) {
		return new RidesInteractorFactory(useCaseProvider, applicationProvider);
	}

	/**
	 * Takes ready-made dependencies instead of providers, so it skips the provider lookup.
	 */
	public static RidesPresenter provideInteractorInstance(GetRides getRides, SchedulerProvider schedulerProvider) {
		return new RidesPresenter(getRides, schedulerProvider);
	}
}
