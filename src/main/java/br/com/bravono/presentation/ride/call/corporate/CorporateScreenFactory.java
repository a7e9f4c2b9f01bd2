/*
 * Supplies the ConfirmCorporateOptionContract.Presenter to Dagger. It resolves the
 * global-configuration use case, an AddCorporateFieldOptionAnswer and the scheduler provider, and
 * passes them to CorporateModule.provideConfirmCorporateOptionPresenter. Dagger can keep a factory
 * made by create() and call get(), or call provideInstance or provideCorporateScreen directly.
 * Every route ends in the null check of provideCorporateScreen.
 */
package br.com.bravono.presentation.ride.call.corporate;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.usecases.AddCorporateFieldOptionAnswer;
import br.com.bravono.domain.usecases.GetGlobalEnvironmentConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CorporateScreenFactory implements Factory<ConfirmCorporateOptionContract.Presenter> {
	private final CorporateModule module;
	private final Provider<GetGlobalEnvironmentConfiguration> configUseCaseProvider;
	/**
	 * Supplies the AddCorporateFieldOptionAnswer passed as the module method's second argument.
	 */
	private final Provider<AddCorporateFieldOptionAnswer> optionUseCaseProvider;
	private final Provider<SchedulerProvider> appProvider;

	public CorporateScreenFactory(CorporateModule module, Provider<GetGlobalEnvironmentConfiguration> configUseCaseProvider, Provider<AddCorporateFieldOptionAnswer> optionUseCaseProvider, Provider<SchedulerProvider> appProvider) {
		this.module = module;
		this.configUseCaseProvider = configUseCaseProvider;
		this.optionUseCaseProvider = optionUseCaseProvider;
		this.appProvider = appProvider;
	}

	/**
	 * Each call reads all three providers and calls the module again; whether the result is shared
	 * depends on the module method and the bindings.
	 */
	@Override
	public ConfirmCorporateOptionContract.Presenter get() {
		return provideInstance(module, configUseCaseProvider, optionUseCaseProvider, appProvider);
	}

	public static ConfirmCorporateOptionContract.Presenter provideInstance(CorporateModule module, Provider<GetGlobalEnvironmentConfiguration> configUseCaseProvider, Provider<AddCorporateFieldOptionAnswer> optionUseCaseProvider, Provider<SchedulerProvider> appProvider) {
		return provideCorporateScreen(module, configUseCaseProvider.get(), optionUseCaseProvider.get(), appProvider.get());
	}

	public static CorporateScreenFactory create(CorporateModule module, Provider<GetGlobalEnvironmentConfiguration> configUseCaseProvider, Provider<AddCorporateFieldOptionAnswer> optionUseCaseProvider, Provider<SchedulerProvider> appProvider) {
		return new CorporateScreenFactory(module, configUseCaseProvider, optionUseCaseProvider, appProvider);
	}

	/**
	 * Throws NullPointerException with this message if the module returns null, so get() never
	 * yields null.
	 */
	public static ConfirmCorporateOptionContract.Presenter provideCorporateScreen(CorporateModule module, GetGlobalEnvironmentConfiguration configUseCase, AddCorporateFieldOptionAnswer optionUseCase, SchedulerProvider schedulerProvider) {
		return Preconditions.checkNotNull(module.provideConfirmCorporateOptionPresenter(configUseCase, optionUseCase, schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
	}
}
