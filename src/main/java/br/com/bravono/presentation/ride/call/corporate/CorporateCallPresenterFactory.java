/*
 * Builds CorporateCallPresenter objects for Dagger by calling the presenter's constructor
 * directly, with no module involved. get() on a factory made by create() reads all six providers
 * and constructs a presenter. newInstance instead takes dependencies that are already resolved.
 * Both pass the arguments in the constructor's order: interactor, configuration use case,
 * option-answer getter, option-answer adder, scheduler provider, session use case.
 */
package br.com.bravono.presentation.ride.call.corporate;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.usecases.AddCorporateFieldOptionAnswer;
import br.com.bravono.domain.usecases.DestroySession;
import br.com.bravono.domain.usecases.GetCorporateFieldOptionAnswer;
import br.com.bravono.domain.usecases.GetGlobalEnvironmentConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CorporateCallPresenterFactory implements Factory<CorporateCallPresenter> {
	/**
	 * One provider per constructor parameter; appProvider supplies the SchedulerProvider that the
	 * presenter hands to its base class.
	 */
	private final Provider<ConfirmCorporateRideContract.Interactor> actionsProvider;
	private final Provider<GetGlobalEnvironmentConfiguration> configUseCaseProvider;
	private final Provider<GetCorporateFieldOptionAnswer> optionUseCaseProvider;
	private final Provider<AddCorporateFieldOptionAnswer> fieldUseCaseProvider;
	private final Provider<SchedulerProvider> appProvider;
	private final Provider<DestroySession> rideUseCaseProvider;

	public CorporateCallPresenterFactory(Provider<ConfirmCorporateRideContract.Interactor> actionsProvider, Provider<GetGlobalEnvironmentConfiguration> configUseCaseProvider, Provider<GetCorporateFieldOptionAnswer> optionUseCaseProvider, Provider<AddCorporateFieldOptionAnswer> fieldUseCaseProvider, Provider<SchedulerProvider> appProvider, Provider<DestroySession> rideUseCaseProvider) {
		this.actionsProvider = actionsProvider;
		this.configUseCaseProvider = configUseCaseProvider;
		this.optionUseCaseProvider = optionUseCaseProvider;
		this.fieldUseCaseProvider = fieldUseCaseProvider;
		this.appProvider = appProvider;
		this.rideUseCaseProvider = rideUseCaseProvider;
	}

	/**
	 * Every call builds a new presenter, since provideInstance always uses new; only the
	 * dependencies may be shared, depending on their bindings.
	 */
	@Override
	public CorporateCallPresenter get() {
		return provideInstance(actionsProvider, configUseCaseProvider, optionUseCaseProvider, fieldUseCaseProvider, appProvider, rideUseCaseProvider);
	}

	public static CorporateCallPresenter provideInstance(Provider<ConfirmCorporateRideContract.Interactor> actionsProvider, Provider<GetGlobalEnvironmentConfiguration> configUseCaseProvider, Provider<GetCorporateFieldOptionAnswer> optionUseCaseProvider, Provider<AddCorporateFieldOptionAnswer> fieldUseCaseProvider, Provider<SchedulerProvider> appProvider, Provider<DestroySession> rideUseCaseProvider) {
		// Providers are read left to right in parameter order; if one throws, construction stops
		// before a presenter exists.
		return new CorporateCallPresenter(actionsProvider.get(), configUseCaseProvider.get(), optionUseCaseProvider.get(), fieldUseCaseProvider.get(), appProvider.get(), rideUseCaseProvider.get());
	}

	/**
	 * Holds the providers so that Dagger can call get() later, any number of times.
	 */
	public static CorporateCallPresenterFactory create(Provider<ConfirmCorporateRideContract.Interactor> actionsProvider, Provider<GetGlobalEnvironmentConfiguration> configUseCaseProvider, Provider<GetCorporateFieldOptionAnswer> optionUseCaseProvider, Provider<AddCorporateFieldOptionAnswer> fieldUseCaseProvider, Provider<SchedulerProvider> appProvider, Provider<DestroySession> rideUseCaseProvider) {
		return new CorporateCallPresenterFactory(actionsProvider, configUseCaseProvider, optionUseCaseProvider, fieldUseCaseProvider, appProvider, rideUseCaseProvider);
	}

	/**
	 * For callers that already hold the dependencies; nothing here checks them for null before
	 * construction.
	 */
	public static CorporateCallPresenter newInstance(ConfirmCorporateRideContract.Interactor actions, GetGlobalEnvironmentConfiguration configUseCase, GetCorporateFieldOptionAnswer optionUseCase, AddCorporateFieldOptionAnswer fieldUseCase, SchedulerProvider schedulerProvider, DestroySession rideUseCase) {
		return new CorporateCallPresenter(actions, configUseCase, optionUseCase, fieldUseCase, schedulerProvider, rideUseCase);
	}
}
