/*
 * Supplies the account-related bindings for Dagger, each cached per ActivityScope component. The
 * session-qualified Retrofit instance feeds AccountService, which in turn feeds
 * AccountRepositoryImpl. The country code repository depends only on a Context binding.
 */
package br.com.bravono.infrastructure.di.factories

import android.content.Context
import br.com.bravono.domain.customer.repositories.AccountRepository
import br.com.bravono.domain.customer.repositories.CountryCodeRepository
import br.com.bravono.infrastructure.di.annotation.ActivityScope
import br.com.bravono.infrastructure.di.annotation.Condition
import br.com.bravono.infrastructure.di.annotation.ConditionQualifier
import br.com.bravono.infrastructure.network.retrofit.AccountService
import br.com.bravono.infrastructure.repository.AccountRepositoryImpl
import br.com.bravono.infrastructure.repository.CountryCodeRepositoryImp
import retrofit2.Retrofit
import dagger.Module
import dagger.Provides

@Module
class AccountRepositoryModule {

    /**
     * Retrofit builds an implementation of the AccountService interface, and the qualifier
     * requires the Retrofit binding tagged Condition.SESSION.
     */
    @Provides
    @ActivityScope
    fun providesAccountService(@ConditionQualifier(Condition.SESSION) retrofit: Retrofit): AccountService =
            retrofit.create(AccountService::class.java)

    @Provides
    @ActivityScope
    fun providesAccountRepository(apiService: AccountService): AccountRepository =
            AccountRepositoryImpl(apiService)

    @Provides
    @ActivityScope
    fun providesCountryCodeRepository(context: Context): CountryCodeRepository =
            CountryCodeRepositoryImp(context)

}
