package br.com.bravono.presentation.paymentmethods.list.injection;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.config.repositories.AreaRepository;
import br.com.bravono.domain.config.repositories.CreditCardRepository;
import br.com.bravono.domain.config.repositories.GlobalRepository;
import br.com.bravono.domain.location.provider.LocationProvider;
import br.com.bravono.domain.usecases.FavoriteCreditCard;
import br.com.bravono.domain.usecases.GetAreaEnvironmentConfiguration;
import br.com.bravono.domain.usecases.GetCreditCardList;
import br.com.bravono.domain.usecases.GetGlobalEnvironmentConfiguration;
import br.com.bravono.domain.usecases.GetLocation;
import br.com.bravono.domain.usecases.RemoveCreditCard;
import br.com.bravono.domain.usecases.VisaCheckoutLoader;
import br.com.bravono.infrastructure.database.dao.CreditCardRecordDao;
import br.com.bravono.infrastructure.network.endpoint.customer.CreditCardRemoteDataSource;
import br.com.bravono.infrastructure.network.endpoint.customer.PaymentRequest;
import br.com.bravono.infrastructure.repository.ConfigRepository;
import br.com.bravono.infrastructure.repository.impl.CreditCardLocalDataSource;
import br.com.bravono.infrastructure.repository.impl.CreditCardLocalDataSourceImpl;
import br.com.bravono.presentation.paymentmethods.list.PaymentMethodListContract;
import br.com.bravono.presentation.paymentmethods.list.presenter.PaymentMethodListPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the payment methods screen's presenter, the card use cases it runs and the card
 * repository (server and device) they work on.
 */
@Module
public class AccountModule {

    @Provides
    public CreditCardRecordDao provideCreditCardRecordDao() {
        return new CreditCardRecordDao();
    }

    @Provides
    public CreditCardLocalDataSource provideCreditCardLocalDataSource(CreditCardRecordDao creditCardRecordDao) {
        return new CreditCardLocalDataSourceImpl(creditCardRecordDao);
    }

    @Provides
    public CreditCardRemoteDataSource provideApiService() {
        return new PaymentRequest();
    }

    @Provides
    public CreditCardRepository provideCreditCardRepository(CreditCardRemoteDataSource apiService,
                                                            CreditCardLocalDataSource creditCardLocalDataSource) {
        return new ConfigRepository(apiService, creditCardLocalDataSource);
    }

    @Provides
    public GetCreditCardList provideGetCreditCardList(CreditCardRepository repository) {
        return new GetCreditCardList(repository);
    }

    @Provides
    public RemoveCreditCard provideRemoveCreditCard(CreditCardRepository repository) {
        return new RemoveCreditCard(repository);
    }

    @Provides
    public FavoriteCreditCard provideFavoriteCreditCard(CreditCardRepository repository) {
        return new FavoriteCreditCard(repository);
    }

    @Provides
    public VisaCheckoutLoader provideVisaCheckoutLoader(AreaRepository areaRepository, GlobalRepository globalRepository) {
        return new VisaCheckoutLoader(areaRepository, globalRepository);
    }

    @Provides
    public GetAreaEnvironmentConfiguration provideGetAreaEnvironmentConfiguration(AreaRepository areaRepository) {
        return new GetAreaEnvironmentConfiguration(areaRepository);
    }

    @Provides
    public GetLocation provideGetLocation(LocationProvider locationProvider) {
        return new GetLocation(locationProvider);
    }

    @Provides
    public PaymentMethodListContract.Presenter providePresenter(GetAreaEnvironmentConfiguration getAreaEnvironmentConfiguration,
                                                                GetLocation getLocation,
                                                                GetGlobalEnvironmentConfiguration getGlobalEnvironmentConfiguration,
                                                                VisaCheckoutLoader visaCheckoutLoader,
                                                                GetCreditCardList getCreditCardList,
                                                                RemoveCreditCard removeCreditCard,
                                                                FavoriteCreditCard favoriteCreditCard,
                                                                SchedulerProvider schedulerProvider) {
        return new PaymentMethodListPresenter(getAreaEnvironmentConfiguration, getLocation,
                getGlobalEnvironmentConfiguration, getCreditCardList, removeCreditCard, favoriteCreditCard,
                visaCheckoutLoader, schedulerProvider);
    }
}
