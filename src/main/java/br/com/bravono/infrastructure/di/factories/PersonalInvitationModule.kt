/*
 * Assembles the personal invitation stack for Dagger, with each binding cached per ActivityScope
 * component. The session-qualified Retrofit yields PersonalInvitationService, which backs the
 * remote data source, while SharedPreferences backs the local one.
 * DefaultPersonalInvitationRepository combines both sources, and the Get and Save use cases share
 * that single scoped repository.
 */
package br.com.bravono.infrastructure.di.factories

import android.content.SharedPreferences
import br.com.bravono.domain.usecases.GetPersonalInvitation
import br.com.bravono.domain.usecases.SavePersonalInvitation
import br.com.bravono.infrastructure.di.annotation.ActivityScope
import br.com.bravono.infrastructure.di.annotation.Condition
import br.com.bravono.infrastructure.di.annotation.ConditionQualifier
import br.com.bravono.infrastructure.network.retrofit.PersonalInvitationService
import br.com.bravono.infrastructure.repository.DefaultPersonalInvitationRepository
import br.com.bravono.infrastructure.repository.PersonalInvitationRepository
import br.com.bravono.infrastructure.repository.impl.PersonalInvitationLocalDataSource
import br.com.bravono.infrastructure.repository.impl.PersonalInvitationLocalDataSourceImpl
import br.com.bravono.infrastructure.repository.impl.PersonalInvitationRemoteDataSource
import br.com.bravono.infrastructure.repository.impl.PersonalInvitationRemoteDataSourceImpl
import retrofit2.Retrofit
import dagger.Module
import dagger.Provides

@Module
class PersonalInvitationModule{

    /**
     * Requires a Retrofit bound with the Condition.SESSION qualifier; Retrofit generates the
     * service implementation from the interface.
     */
    @Provides
    @ActivityScope
    fun providePersonalInvitationService(
        @ConditionQualifier(Condition.SESSION) retrofit: Retrofit
    ): PersonalInvitationService {
        return retrofit.create(PersonalInvitationService::class.java)
    }

    /**
     * Wraps the scoped service, so remote calls go through the same generated implementation.
     */
    @Provides
    @ActivityScope
    fun providePersonalInvitationRemoteDataSource(
        personalInvitationService: PersonalInvitationService
    ): PersonalInvitationRemoteDataSource {
        return PersonalInvitationRemoteDataSourceImpl(personalInvitationService)
    }

    /**
     * Needs a SharedPreferences binding in the same component, such as the one
     * PreferencesRepositoryModule provides.
     */
    @Provides
    @ActivityScope
    fun providePersonalInvitationLocalDataSource(sharedPreferences: SharedPreferences): PersonalInvitationLocalDataSource {
        return PersonalInvitationLocalDataSourceImpl(sharedPreferences)
    }

    /**
     * Because of ActivityScope, both use cases below receive this same repository instance within
     * one component.
     */
    @Provides
    @ActivityScope
    fun providePersonalInvitationRepository(
        personalInvitationLocalDataSource: PersonalInvitationLocalDataSource,
        personalInvitationRemoteDataSource: PersonalInvitationRemoteDataSource
    ): PersonalInvitationRepository {
        return DefaultPersonalInvitationRepository(
                personalInvitationLocalDataSource,
                personalInvitationRemoteDataSource
        )
    }

    /**
     * Use case objects are scoped too, so repeated injections within a component reuse one
     * instance.
     */
    @Provides
    @ActivityScope
    fun provideGetPersonalInvitation(
        personalInvitationRepository: PersonalInvitationRepository
    ): GetPersonalInvitation =
        GetPersonalInvitation(personalInvitationRepository)

    @Provides
    @ActivityScope
    fun provideSavePersonalInvitation(
        personalInvitationRepository: PersonalInvitationRepository
    ): SavePersonalInvitation =
            SavePersonalInvitation(personalInvitationRepository)

}
