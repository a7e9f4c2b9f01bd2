/*
 * Supplies the confirm-corporate-ride interactor to Dagger from
 * CorporateModule.provideConfirmCorporateInteractor, either through get() on a factory made by
 * create() or through the static methods.
 */
package br.com.bravono.presentation.ride.call.corporate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CorporateCallActionsFactory implements Factory<ConfirmCorporateRideContract.Interactor> {
	private final CorporateModule module;

	public CorporateCallActionsFactory(CorporateModule module) {
		this.module = module;
	}

	@Override
	public ConfirmCorporateRideContract.Interactor get() {
		return provideCorporateCallActions(module);
	}

	public static ConfirmCorporateRideContract.Interactor provideCorporateCallActions(CorporateModule module) {
		return provideCorporateCallActionsChecked(module);
	}

	public static CorporateCallActionsFactory create(CorporateModule module) {
		return new CorporateCallActionsFactory(module);
	}

	/**
	 * provideCorporateCallActions only forwards here, where a null from the module throws
	 * NullPointerException with this message.
	 */
	public static ConfirmCorporateRideContract.Interactor provideCorporateCallActionsChecked(CorporateModule module) {
		return Preconditions.checkNotNull(module.provideConfirmCorporateInteractor(), "Cannot return null from a non-@Nullable @Provides method");
	}
}
