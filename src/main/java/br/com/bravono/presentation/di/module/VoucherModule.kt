package br.com.bravono.presentation.di.module

import br.com.bravono.domain.customer.model.VoucherDataSource
import br.com.bravono.infrastructure.di.annotation.Condition
import br.com.bravono.infrastructure.di.annotation.ConditionQualifier
import br.com.bravono.infrastructure.network.retrofit.VoucherService
import br.com.bravono.infrastructure.repository.CachedVoucherRepository
import br.com.bravono.infrastructure.repository.datasource.RemoteVoucherDataSource
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * Provides graph for [VoucherDataSource]
 */
@Module(includes = [])
class VoucherModule {

    @Provides
    @Singleton
    fun providesVoucherService(@ConditionQualifier(Condition.SESSION) retrofit: Retrofit): VoucherService {
        return retrofit.create(VoucherService::class.java)
    }

    @Provides
    @Singleton
    @Named(VOUCHER_REMOTE_DATA_SOURCE)
    fun providesRemoteVoucherDataSource(voucherService: VoucherService): VoucherDataSource {
        return RemoteVoucherDataSource(voucherService)
    }

    @Provides
    @Singleton
    @Named(VOUCHER_REPOSITORY)
    fun providesVoucherRepository(@Named(VOUCHER_REMOTE_DATA_SOURCE) voucherRemoteDataSource: VoucherDataSource): VoucherDataSource {
        return CachedVoucherRepository(voucherRemoteDataSource)
    }


}
