/*
 * Dagger module that supplies the home screen's repositories, use cases, permission wrapper,
 * validation helper and presenter. Providers marked ActivityScope yield one shared instance per
 * activity component, while the unscoped ones (LocusService, GetAddress, LoadRecentAddresses)
 * build a new object on every injection. Location data takes the path LOCUS-qualified Retrofit,
 * then LocusService, then LocusLocationRepository, then GetAddress; permission checks take the
 * path Context, then AndroidPermissionRepository, then AppPermissions, which the presenter
 * receives. Dependencies taken as parameters but not provided here, such as SchedulerProvider,
 * CustomerRepository or the session use cases, have to be bound elsewhere in the same Dagger
 * graph.
 */
package br.com.bravono.presentation.home

import android.content.Context
import br.com.bravono.application.SchedulerProvider
import br.com.bravono.domain.customer.repositories.CustomerRepository
import br.com.bravono.domain.customer.repositories.PreferenceRepository
import br.com.bravono.domain.location.repository.LocationRepository
import br.com.bravono.domain.location.repository.RecentAddressesRepository
import br.com.bravono.domain.ride.model.repository.RidesRepository
import br.com.bravono.domain.usecases.AppPermissions
import br.com.bravono.domain.usecases.CreateSession
import br.com.bravono.domain.usecases.DestroySession
import br.com.bravono.domain.usecases.GetAddress
import br.com.bravono.domain.usecases.GetFavoriteAddresses
import br.com.bravono.domain.usecases.GetPersonalInvitation
import br.com.bravono.domain.usecases.GetRides
import br.com.bravono.domain.usecases.LoadNotifications
import br.com.bravono.domain.usecases.LoadRecentAddresses
import br.com.bravono.domain.usecases.SavePersonalInvitation
import br.com.bravono.infrastructure.di.annotation.ActivityScope
import br.com.bravono.infrastructure.di.annotation.Condition
import br.com.bravono.infrastructure.di.annotation.ConditionQualifier
import br.com.bravono.infrastructure.network.retrofit.LocusService
import br.com.bravono.infrastructure.repository.AndroidPermissionRepository
import br.com.bravono.infrastructure.repository.LocusLocationRepository
import br.com.bravono.infrastructure.repository.PermissionRepository
import br.com.bravono.infrastructure.service.utils.EasyValidateHelper
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class HomeActivityModule {

    @Provides
    @ActivityScope
    fun provideGetRides(ridesRepository: RidesRepository) = GetRides(ridesRepository)

    @Provides
    @ActivityScope
    fun providePermissionRepository(context: Context): PermissionRepository =
        AndroidPermissionRepository(context)

    /**
     * Unscoped, so each injection calls retrofit.create again; the Retrofit instance is the one
     * bound under the LOCUS condition qualifier.
     */
    @Provides
    fun provideLocusService(@ConditionQualifier(Condition.LOCUS) retrofit: Retrofit): LocusService = retrofit.create(LocusService::class.java)

    @Provides
    @ActivityScope
    fun provideLocationRepository(locusService: LocusService): LocationRepository = LocusLocationRepository(locusService)

    @Provides
    fun provideGetAddress(locationRepository: LocationRepository) = GetAddress(locationRepository)

    /**
     * Unscoped; every injection builds a fresh LoadRecentAddresses from both the recent addresses
     * repository and the rides repository.
     */
    @Provides
    fun provideLoadRecentAddresses(recentAddressesRepository: RecentAddressesRepository,
                                   ridesRepository: RidesRepository) =
        LoadRecentAddresses(recentAddressesRepository, ridesRepository)

    @Provides
    @ActivityScope
    fun provideAppPermission(permissionRepository: PermissionRepository) =
        AppPermissions(permissionRepository)

    /**
     * Needs the HomeActivity instance itself, so the graph must have the activity bound; the
     * constructor takes the activity second, not in the parameter order used here.
     */
    @Provides
    @ActivityScope
    fun provideEasyValidateHelper(schedulerProvider: SchedulerProvider,
                                  customerRepository: CustomerRepository,
                                  destroySession: DestroySession,
                                  homeActivity: HomeActivity) =
            EasyValidateHelper(schedulerProvider, homeActivity, customerRepository,
                destroySession)


    /**
     * Returned as the HomeContract.HomePresenter interface, so injection sites depend on the
     * contract; the arguments go to HomePresenter in the order declared.
     */
    @Provides
    @ActivityScope
    fun provideHomePresenter(schedulerProvider: SchedulerProvider,
                             appPermissions: AppPermissions,
                             userPreferenceRepository: PreferenceRepository,
                             getRides: GetRides,
                             getFavoriteAddresses: GetFavoriteAddresses,
                             createSession: CreateSession,
                             destroySession: DestroySession,
                             loadNotifications: LoadNotifications,
                             getPersonalInvitation: GetPersonalInvitation,
                             savePersonalInvitation: SavePersonalInvitation
    ): HomeContract.HomePresenter =
            HomePresenter(schedulerProvider, appPermissions, userPreferenceRepository,
                getRides, getFavoriteAddresses, createSession, destroySession,
                loadNotifications, getPersonalInvitation, savePersonalInvitation)
}
