/*
 * A Dagger Factory for RidesContract.Presenter. It resolves the GetRides and SchedulerProvider
 * providers and hands the results to RidesFragmentModule.provideRidesPresenter. Static helpers
 * allow the same work without an instance, and each call to get asks the module again.
 */
package br.com.bravono.presentation.rides;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.usecases.GetRides;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RidesModulePresenterFactory implements Factory<RidesContract.Presenter> {

	private final RidesFragmentModule module;
	private final Provider<GetRides> useCaseProvider;
	private final Provider<SchedulerProvider> applicationProvider;

	public RidesModulePresenterFactory(RidesFragmentModule module,
			Provider<GetRides> useCaseProvider,
			Provider<SchedulerProvider> applicationProvider) {
		this.module = module;
		this.useCaseProvider = useCaseProvider;
		this.applicationProvider = applicationProvider;
	}

	@Override
	public RidesContract.Presenter get() {
		// Delegates to the static path, so the instance and static routes produce presenters the
		// same way.
		return provideRidePresenter(module, useCaseProvider, applicationProvider);
	}

	public static RidesContract.Presenter provideRidePresenter(RidesFragmentModule instance,
			Provider<GetRides> useCaseProvider, Provider<SchedulerProvider> applicationProvider) {
		// Providers are resolved in order, use case first and then scheduler, before the module is
		// called.
		return proxyProvideRidesPresenterFactory(instance, useCaseProvider.get(), applicationProvider.get());
	}

	public static RidesModulePresenterFactory create(RidesFragmentModule module,
			Provider<GetRides> useCaseProvider,
			Provider<SchedulerProvider> applicationProvider) {
		return new RidesModulePresenterFactory(module, useCaseProvider, applicationProvider);
	}

	public static RidesContract.Presenter proxyProvideRidesPresenterFactory(RidesFragmentModule instance, GetRides getRides,
			SchedulerProvider schedulerProvider) {
		// A null from the module fails at once with this message, rather than passing null to the
		// fragment.
		return Preconditions.checkNotNull(instance.provideRidesPresenter(getRides, schedulerProvider),
				"Cannot return null from a non-@Nullable @Provides method");
	}
}
