/*
 * Binds the customer chain for Dagger: SharedPreferences feed a local data source, which together
 * with a crash reporter forms the CustomerRepository behind the GetCustomer use case. Each binding
 * is unscoped, so every injection of GetCustomer builds a fresh repository, data source and
 * reporter.
 */
package br.com.bravono.infrastructure.di.factories

import android.content.SharedPreferences
import br.com.bravono.domain.crashreporter.CrashReporter
import br.com.bravono.domain.crashreporter.CrashReporterImpl
import br.com.bravono.domain.customer.repositories.CustomerRepository
import br.com.bravono.domain.usecases.GetCustomer
import br.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import br.com.bravono.infrastructure.repository.impl.CustomerDataSource
import br.com.bravono.infrastructure.repository.impl.LocalCustomerDataSource
import dagger.Module
import dagger.Provides

@Module
class CustomerModule {

    // Infrastructure
    @Provides
    fun provideLocalCustomerDataSource(preferences: SharedPreferences): CustomerDataSource {
        return LocalCustomerDataSource(preferences)
    }

    @Provides
    fun provideCrashReporter(): CrashReporter {
        return CrashReporterImpl()
    }

    @Provides
    fun provideCustomerRepository(
        localCustomerDataSource: CustomerDataSource,
        crashReporter:CrashReporter
    ): CustomerRepository {
        return CustomerRepositoryImpl(localCustomerDataSource, crashReporter)
    }

    // Domain
    @Provides
    fun provideGetCustomer(customerRepository: CustomerRepository) = GetCustomer(customerRepository)

}
