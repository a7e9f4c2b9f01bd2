/*
 * A Dagger Factory for GetRides. It takes a RidesRepository from its provider and passes it to
 * RidesFragmentModule.provideGetRides, and it rejects a null result.
 */
package br.com.bravono.presentation.rides;

import br.com.bravono.domain.ride.model.repository.RidesRepository;
import br.com.bravono.domain.usecases.GetRides;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RidesModuleUseCaseFactory implements Factory<GetRides> {

	private final RidesFragmentModule module;
	private final Provider<RidesRepository> provider;

	public RidesModuleUseCaseFactory(RidesFragmentModule module,
			Provider<RidesRepository> provider) {
		this.module = module;
		this.provider = provider;
	}

	@Override
	public GetRides get() {
		// Each call resolves the repository provider and asks the module again, so nothing is
		// cached here.
		return provideUseCase(module, provider);
	}

	public static GetRides provideUseCase(RidesFragmentModule instance,
			Provider<RidesRepository> provider) {
		return proxyProvideGetRides(instance, provider.get());
	}

	public static RidesModuleUseCaseFactory create(
			RidesFragmentModule module,
			Provider<RidesRepository> provider) {
		return new RidesModuleUseCaseFactory(module, provider);
	}

	public static GetRides proxyProvideGetRides(RidesFragmentModule instance, RidesRepository ridesRepository) {
		// A null use case from the module fails here with the message, instead of reaching later
		// code.
		return Preconditions.checkNotNull(instance.provideGetRides(ridesRepository),
				"Cannot return null from a non-@Nullable @Provides method");
	}
}
