/*
 * Builds a two-layer voucher repository: a remote implementation over the session Retrofit
 * service, wrapped by a caching repository. Both layers are bound as VoucherRepository, so the
 * @Named keys from VoucherKeys tell them apart. Consumers must request VOUCHER_REPOSITORY to
 * receive the cached layer.
 */
package br.com.bravono.presentation.di.module

import br.com.bravono.domain.voucher.VoucherRepository
import br.com.bravono.infrastructure.di.annotation.Condition
import br.com.bravono.infrastructure.di.annotation.ConditionQualifier
import br.com.bravono.infrastructure.network.retrofit.VoucherService
import br.com.bravono.infrastructure.repository.CachedVoucherRepository
import br.com.bravono.infrastructure.repository.impl.RemoteVoucherRepository
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * Provides graph for [VoucherRepository]
 */
@Module(includes = [])
class VoucherModule {

    @Provides
    @Singleton
    fun providesVoucherService(@ConditionQualifier(Condition.SESSION) retrofit: Retrofit): VoucherService {
        return retrofit.create(VoucherService::class.java)
    }

    /**
     * Named so that it does not clash with the cached binding of the same type. Its consumer is
     * the cached provider below.
     */
    @Provides
    @Singleton
    @Named(VOUCHER_REMOTE_DATA_SOURCE)
    fun providesRemoteVoucherDataSource(voucherService: VoucherService): VoucherRepository {
        return RemoteVoucherRepository(voucherService)
    }

    /**
     * The qualifier on the parameter selects the remote layer. Both bindings are named, so this
     * module provides no unqualified VoucherRepository.
     */
    @Provides
    @Singleton
    @Named(VOUCHER_REPOSITORY)
    fun providesVoucherRepository(@Named(VOUCHER_REMOTE_DATA_SOURCE) voucherRemoteDataSource: VoucherRepository): VoucherRepository {
        return CachedVoucherRepository(voucherRemoteDataSource)
    }


}
