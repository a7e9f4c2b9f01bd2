/*
 * Builds the rides repository for Dagger from two sources. The remote one pairs a RidesService,
 * created by a session-qualified Retrofit, with a RideConverter. The local cache is reached
 * through the app Context's ContentResolver, a RidesDao and RidesCacheImpl. RidesRepositoryImpl
 * receives both. All bindings are unscoped, so each repository injection rebuilds this whole
 * chain.
 */
package br.com.bravono.infrastructure.di.factories

import android.content.ContentResolver
import android.content.Context
import br.com.bravono.domain.ride.model.repository.RidesRepository
import br.com.bravono.infrastructure.cache.receipts.RidesCache
import br.com.bravono.infrastructure.cache.receipts.RidesCacheImpl
import br.com.bravono.infrastructure.database.dao.RidesDao
import br.com.bravono.infrastructure.di.annotation.Condition
import br.com.bravono.infrastructure.di.annotation.ConditionQualifier
import br.com.bravono.infrastructure.network.converter.receipt.RideConverter
import br.com.bravono.infrastructure.network.retrofit.RidesService
import br.com.bravono.infrastructure.repository.RidesRepositoryImpl
import br.com.bravono.infrastructure.repository.impl.RemoteRidesDataSource
import br.com.bravono.infrastructure.repository.impl.RidesDataSource
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class RidesModule {

    /**
     * The qualifier makes Dagger pick only the Retrofit bound with Condition.SESSION, not the
     * unqualified one the other modules take; without a matching binding, the graph fails to
     * compile.
     */
    @Provides
    fun provideRidesService(@ConditionQualifier(Condition.SESSION) retrofit: Retrofit): RidesService =
        retrofit.create(RidesService::class.java)


    @Provides
    fun provideContentResolver(context: Context): ContentResolver = context.contentResolver

    @Provides
    fun provideRidesDao(contentResolver: ContentResolver) = RidesDao(contentResolver)

    @Provides
    fun provideRidesCache(ridesDao: RidesDao): RidesCache = RidesCacheImpl(ridesDao)

    @Provides
    fun provideRemoteDataSource(
        service: RidesService,
        rideConverter: RideConverter
    ): RidesDataSource = RemoteRidesDataSource(service, rideConverter)

    @Provides
    fun provideRidesRepository(
        remoteDataSource: RidesDataSource,
        ridesCache: RidesCache
    ): RidesRepository = RidesRepositoryImpl(remoteDataSource, ridesCache)

}
