/*
 * Lazily created singleton that fetches the global configuration through ConfigEndpoint and keeps
 * the last valid result in memory. It also syncs the customer data carried in that result into
 * local repositories. loadConfig starts the request. The response handler then applies credit
 * cards, synced value and favorites, stores the config, checks version rules against the app
 * version reported by the callback, and posts GlobalSettingsUpdateEvent on the default EventBus.
 * Callers learn of forbidden, blocked and update-required outcomes through ConfigCallback, and of
 * success through that event.
 */
package br.com.bravono.domain.config.service;

import br.com.bravono.application.EasyApp;
import br.com.bravono.domain.config.event.GlobalSettingsUpdateEvent;
import br.com.bravono.domain.config.model.GlobalConfig;
import br.com.bravono.domain.config.model.RideSettings;
import br.com.bravono.domain.config.model.VersionComparator;
import br.com.bravono.domain.config.repositories.CreditCardRepository;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.location.repository.FavoriteAddressesRepository;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.database.dao.CreditCardRecordDao;
import br.com.bravono.infrastructure.network.StatusCode;
import br.com.bravono.infrastructure.network.endpoint.customer.PaymentRequest;
import br.com.bravono.infrastructure.network.endpoint.config.ConfigEndpoint;
import br.com.bravono.infrastructure.network.result.config.ConfigEndpointResult;
import br.com.bravono.infrastructure.network.retrofit.FavoriteAddressesService;
import br.com.bravono.infrastructure.network.retrofit.ServiceFactory;
import br.com.bravono.infrastructure.repository.ConfigRepository;
import br.com.bravono.infrastructure.repository.FavoriteAddressesRepositoryImpl;
import br.com.bravono.infrastructure.repository.impl.CreditCardLocalDataSourceImpl;
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;
import br.com.bravono.models.Customer;
import br.com.bravono.presentation.home.Injector;

import de.greenrobot.event.EventBus;

/**
 * ConfigService facade for configuration operations
 */
public class ConfigService2 {

	private static ConfigService2 instance;

	private ConfigEndpoint requestClient;

	private GlobalConfig config;

	private CustomerRepository customerProvider;
	private FavoriteAddressesRepository favoriteAddresses;

	public interface ConfigCallback {
		void onForbidden();

		void onBlocked();

		void onUpdateRequired();

		String getAppVersion();
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized ConfigService2 getInstance() {
		if (instance == null) {
			instance = new ConfigService2();
		}

		return instance;
	}

	/**
	 * Wires the endpoint and repositories from the EasyApp instance once, on the first getInstance
	 * call.
	 */
	private ConfigService2() {
		this.requestClient = new ConfigEndpoint();
		this.customerProvider = Injector.provideCustomerRepository(EasyApp.getInstance());
		this.favoriteAddresses = new FavoriteAddressesRepositoryImpl(
				ServiceFactory.create(FavoriteAddressesService.class, EasyApp.getInstance()));
	}

	public GlobalConfig getConfig() {
		return this.config;
	}

	public boolean isConfigLoaded() {
		return config != null;
	}

	/**
	 * A fresh credit card repository is built on each load and captured by the response lambda.
	 */
	public void loadConfig(final ConfigCallback callback) {
		CreditCardRepository creditCardRepository = new ConfigRepository(
				new PaymentRequest(),
				new CreditCardLocalDataSourceImpl(
						new CreditCardRecordDao()
				)
		);

		requestClient.load(response -> handleConfigResponse(creditCardRepository, callback, response));
	}

	private void handleConfigResponse(CreditCardRepository creditCardRepository,
									  ConfigCallback callback,
									  ConfigEndpointResult result) {
		// Invalid results other than FORBIDDEN are dropped: no callback fires and the previous
		// config stays.
		if (result.isValid()) {
			GlobalConfig res = result.config;

			if (res.getCustomer() != null) {
				if (res.isCreditCardAvailable()) {
					creditCardRepository.updateCreditCards(res.getCustomer().creditCards);
				}

				// Only a non-empty synced value overwrites the stored customer's. The customer is
				// read, changed and saved back.
				if (StringExtensionsKt.hasText(res.getCustomer().syncedValue)) {
					Customer customer = customerProvider.getCustomer();
					customer.syncedValue = res.getCustomer().syncedValue;
					customerProvider.save(customer);
				}

				if (res.isCustomerLogged() && res.getCustomer().favoriteAddresses != null) {
					favoriteAddresses.syncFavorites(res.getCustomer().favoriteAddresses);
				}
			}

			// The config is stored before the rule checks, so even a blocked or outdated app keeps
			// it and isConfigLoaded becomes true.
			config = res;

			// Rule failures, such as a non-numeric version part throwing NumberFormatException,
			// are reported and do not stop the update event below.
			try {
				checkConfigRules(res, callback);
			} catch (Exception e) {
				ErrorReporter.report(e).send();
			}

			EventBus.getDefault().post(new GlobalSettingsUpdateEvent());
		} else if (result.getStatusCode() == StatusCode.FORBIDDEN.getCode()) {
			callback.onForbidden();
		}
	}

	public void setConfig(GlobalConfig config) {
		this.config = config;
	}

	/**
	 * A blocked-version match wins: it calls onBlocked and returns. Otherwise onUpdateRequired
	 * fires when the app version is below minVersion, or when forceUpdate is set and a minVersion
	 * is present. For example, app "2.3" against min "2.4" compares as -1.
	 */
	private void checkConfigRules(GlobalConfig config, ConfigCallback callback) {
		RideSettings rideSettings = config.getRideSettings();

		if (rideSettings != null &&
				rideSettings.getBlockedVersions() != null &&
				rideSettings.getBlockedVersions().size() > 0 &&
				rideSettings.getBlockedVersions().contains(callback.getAppVersion())) {
			callback.onBlocked();
			return;
		}

		if (rideSettings != null && rideSettings.getMinVersion() != null) {
			int compareVersions = VersionComparator.compareVersions(callback.getAppVersion(), rideSettings.getMinVersion());
			if (compareVersions < 0 || rideSettings.isForceUpdate()) {
				callback.onUpdateRequired();
			}
		}
	}

	/**
	 * True only when a config is loaded and it lists at least one corporate field.
	 */
	public boolean hasAvailableServices() {
		return isConfigLoaded() && getConfig().getCorporateFields() != null
				&& getConfig().getCorporateFields().size() > 0;
	}

}
