/*
 * Supplies an EasyValidateHelper to Dagger. It resolves a SchedulerProvider, a CustomerRepository,
 * a DestroySession and the ConfirmCorporateRideActivity from their providers and passes them to
 * CorporateModule.provideEasyValidateHelper. Dagger can either keep a factory made by create() and
 * call get(), or call the static methods directly. Every route ends in provideAnalyticsService,
 * which rejects a null result.
 */
package br.com.bravono.presentation.ride.call.corporate;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.usecases.DestroySession;
import br.com.bravono.infrastructure.service.utils.EasyValidateHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CorporateAnalyticsFactory implements Factory<EasyValidateHelper> {
	/**
	 * The module whose provideEasyValidateHelper builds the object; the four providers below fill
	 * its arguments in declaration order.
	 */
	private final CorporateModule module;
	private final Provider<SchedulerProvider> appProvider;
	private final Provider<CustomerRepository> analyticsProvider;
	private final Provider<DestroySession> rideUseCaseProvider;
	private final Provider<ConfirmCorporateRideActivity> activityProvider;

	public CorporateAnalyticsFactory(CorporateModule module, Provider<SchedulerProvider> appProvider, Provider<CustomerRepository> analyticsProvider, Provider<DestroySession> rideUseCaseProvider, Provider<ConfirmCorporateRideActivity> activityProvider) {
		this.module = module;
		this.appProvider = appProvider;
		this.analyticsProvider = analyticsProvider;
		this.rideUseCaseProvider = rideUseCaseProvider;
		this.activityProvider = activityProvider;
	}

	/**
	 * Each call reads every provider again and calls the module again, so whether callers share
	 * one helper depends on the provider and module bindings, not on this class.
	 */
	@Override
	public EasyValidateHelper get() {
		return provideInstance(module, appProvider, analyticsProvider, rideUseCaseProvider, activityProvider);
	}

	/**
	 * Providers are unwrapped in the module method's argument order: scheduler provider, customer
	 * repository, session use case, then activity.
	 */
	public static EasyValidateHelper provideInstance(CorporateModule module, Provider<SchedulerProvider> appProvider, Provider<CustomerRepository> analyticsProvider, Provider<DestroySession> rideUseCaseProvider, Provider<ConfirmCorporateRideActivity> activityProvider) {
		return provideAnalyticsService(module, appProvider.get(), analyticsProvider.get(), rideUseCaseProvider.get(), activityProvider.get());
	}

	public static CorporateAnalyticsFactory create(CorporateModule module, Provider<SchedulerProvider> appProvider, Provider<CustomerRepository> analyticsProvider, Provider<DestroySession> rideUseCaseProvider, Provider<ConfirmCorporateRideActivity> activityProvider) {
		return new CorporateAnalyticsFactory(module, appProvider, analyticsProvider, rideUseCaseProvider, activityProvider);
	}

	/**
	 * Preconditions.checkNotNull turns a null from the module into a NullPointerException carrying
	 * this message, so no caller ever receives null here.
	 */
	public static EasyValidateHelper provideAnalyticsService(CorporateModule module, SchedulerProvider schedulerProvider, CustomerRepository customerRepository, DestroySession rideUseCase, ConfirmCorporateRideActivity activity) {
		return Preconditions.checkNotNull(module.provideEasyValidateHelper(schedulerProvider, customerRepository, rideUseCase, activity), "Cannot return null from a non-@Nullable @Provides method");
	}
}
