/*
 * Supplies the CorporateFieldOptionAnswersRepository to Dagger from
 * CorporateModule.provideCorporateFieldOptionAnswersRepository, either through get() on a factory
 * made by create() or through the static methods.
 */
package br.com.bravono.presentation.ride.call.corporate;

import br.com.bravono.domain.corporate.CorporateFieldOptionAnswersRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CorporateGatewayFactory implements Factory<CorporateFieldOptionAnswersRepository> {
	private final CorporateModule module;

	public CorporateGatewayFactory(CorporateModule module) {
		this.module = module;
	}

	@Override
	public CorporateFieldOptionAnswersRepository get() {
		return provideGateway(module);
	}

	public static CorporateFieldOptionAnswersRepository provideGateway(CorporateModule module) {
		return provideGatewayChecked(module);
	}

	public static CorporateGatewayFactory create(CorporateModule module) {
		return new CorporateGatewayFactory(module);
	}

	/**
	 * The other entry points all end here, where a null from the module throws
	 * NullPointerException with this message.
	 */
	public static CorporateFieldOptionAnswersRepository provideGatewayChecked(CorporateModule module) {
		return Preconditions.checkNotNull(module.provideCorporateFieldOptionAnswersRepository(), "Cannot return null from a non-@Nullable @Provides method");
	}
}
