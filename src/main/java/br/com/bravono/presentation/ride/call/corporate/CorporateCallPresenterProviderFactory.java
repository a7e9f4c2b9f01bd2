/*
 * Supplies the ConfirmCorporateRideContract.Presenter to Dagger. It resolves the interactor, the
 * configuration use case, two option-answer use cases, the scheduler provider and the session use
 * case, then passes them to CorporateModule.provideConfirmCorporateRidePresenter. Unlike
 * CorporateCallPresenterFactory, the object comes from the module rather than a direct constructor
 * call, so the module method decides which implementation is returned. The result is null-checked
 * before it is handed out.
 */
package br.com.bravono.presentation.ride.call.corporate;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.usecases.AddCorporateFieldOptionAnswer;
import br.com.bravono.domain.usecases.DestroySession;
import br.com.bravono.domain.usecases.GetCorporateFieldOptionAnswer;
import br.com.bravono.domain.usecases.GetGlobalEnvironmentConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CorporateCallPresenterProviderFactory implements Factory<ConfirmCorporateRideContract.Presenter> {
	private final CorporateModule module;
	private final Provider<ConfirmCorporateRideContract.Interactor> actionsProvider;
	private final Provider<GetGlobalEnvironmentConfiguration> configUseCaseProvider;
	private final Provider<GetCorporateFieldOptionAnswer> optionUseCaseProvider;
	/**
	 * Supplies the AddCorporateFieldOptionAnswer passed as the module method's fourth argument.
	 */
	private final Provider<AddCorporateFieldOptionAnswer> freeTextUseCaseProvider;
	private final Provider<SchedulerProvider> appProvider;
	private final Provider<DestroySession> rideUseCaseProvider;

	public CorporateCallPresenterProviderFactory(CorporateModule module, Provider<ConfirmCorporateRideContract.Interactor> actionsProvider, Provider<GetGlobalEnvironmentConfiguration> configUseCaseProvider, Provider<GetCorporateFieldOptionAnswer> optionUseCaseProvider, Provider<AddCorporateFieldOptionAnswer> freeTextUseCaseProvider, Provider<SchedulerProvider> appProvider, Provider<DestroySession> rideUseCaseProvider) {
		this.module = module;
		this.actionsProvider = actionsProvider;
		this.configUseCaseProvider = configUseCaseProvider;
		this.optionUseCaseProvider = optionUseCaseProvider;
		this.freeTextUseCaseProvider = freeTextUseCaseProvider;
		this.appProvider = appProvider;
		this.rideUseCaseProvider = rideUseCaseProvider;
	}

	/**
	 * Each call resolves every provider and calls the module again; whether that yields a new
	 * presenter is up to the module method.
	 */
	@Override
	public ConfirmCorporateRideContract.Presenter get() {
		return provideInstance(module, actionsProvider, configUseCaseProvider, optionUseCaseProvider, freeTextUseCaseProvider, appProvider, rideUseCaseProvider);
	}

	public static ConfirmCorporateRideContract.Presenter provideInstance(CorporateModule module, Provider<ConfirmCorporateRideContract.Interactor> actionsProvider, Provider<GetGlobalEnvironmentConfiguration> configUseCaseProvider, Provider<GetCorporateFieldOptionAnswer> optionUseCaseProvider, Provider<AddCorporateFieldOptionAnswer> freeTextUseCaseProvider, Provider<SchedulerProvider> appProvider, Provider<DestroySession> rideUseCaseProvider) {
		// Argument order must match provideConfirmCorporateRidePresenter: interactor,
		// configuration use case, option-answer getter, option-answer adder, scheduler provider,
		// session use case.
		return provideCorporateCallPresenter(module, actionsProvider.get(), configUseCaseProvider.get(), optionUseCaseProvider.get(), freeTextUseCaseProvider.get(), appProvider.get(), rideUseCaseProvider.get());
	}

	/**
	 * Holds the module and providers so that Dagger can call get() later, any number of times.
	 */
	public static CorporateCallPresenterProviderFactory create(CorporateModule module, Provider<ConfirmCorporateRideContract.Interactor> actionsProvider, Provider<GetGlobalEnvironmentConfiguration> configUseCaseProvider, Provider<GetCorporateFieldOptionAnswer> optionUseCaseProvider, Provider<AddCorporateFieldOptionAnswer> freeTextUseCaseProvider, Provider<SchedulerProvider> appProvider, Provider<DestroySession> rideUseCaseProvider) {
		return new CorporateCallPresenterProviderFactory(module, actionsProvider, configUseCaseProvider, optionUseCaseProvider, freeTextUseCaseProvider, appProvider, rideUseCaseProvider);
	}

	public static ConfirmCorporateRideContract.Presenter provideCorporateCallPresenter(CorporateModule module, ConfirmCorporateRideContract.Interactor actions, GetGlobalEnvironmentConfiguration configUseCase, GetCorporateFieldOptionAnswer optionUseCase, AddCorporateFieldOptionAnswer freeTextUseCase, SchedulerProvider schedulerProvider, DestroySession rideUseCase) {
		// A null from the module becomes a NullPointerException with this message instead of a
		// null presenter.
		return Preconditions.checkNotNull(module.provideConfirmCorporateRidePresenter(actions, configUseCase, optionUseCase, freeTextUseCase, schedulerProvider, rideUseCase), "Cannot return null from a non-@Nullable @Provides method");
	}
}
