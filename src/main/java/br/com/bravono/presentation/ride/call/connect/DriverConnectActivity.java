/*
 * Lists the drivers around a pickup point so the user can choose one directly, then passes the
 * choice on to ride confirmation. The Activity acts as the view for an injected ConnectPresenter.
 * It forwards locations, addresses and user actions to the presenter. The presenter calls back
 * through the ConnectView methods to show drivers, errors, login, payment setup or ride details.
 * On first launch the pickup point and addresses come from the Intent. After re-creation, the
 * pickup, the presenter's Request and the driver list are restored from the saved Bundle instead.
 */
package br.com.bravono.presentation.ride.call.connect;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import br.com.bravono.domain.location.model.Address;
import br.com.bravono.domain.location.model.Position;
import br.com.bravono.domain.ride.model.Driver;
import br.com.bravono.domain.ride.model.Request;
import br.com.bravono.domain.ride.model.Service;
import br.com.bravono.extension.GeoExtensions;
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;
import br.com.bravono.infrastructure.service.utils.helpers.Logger;
import br.com.bravono.presentation.address.SelectableAddress;
import br.com.bravono.presentation.address.SimpleSelectableAddress;
import br.com.bravono.presentation.address.category.SelectableAddressMappersKt;
import br.com.bravono.presentation.base.BaseActivity;
import br.com.bravono.presentation.base.BaseContract;
import br.com.bravono.presentation.di.Injectable;
import br.com.bravono.presentation.login.LoginActivityArgs;
import br.com.bravono.presentation.paymentmethods.addcreditcard.AddPaymentMethodActivity;
import br.com.bravono.presentation.ride.call.confirmation.RideConfirmationNavigator;
import br.com.bravono.presentation.tracking.EasyTracker;
import br.com.bravono.presentation.tracking.event.EasyConnectClosedEvent;
import br.com.bravono.presentation.tracking.event.EasyConnectDriverSelectedEvent;
import br.com.bravono.presentation.tracking.event.LoadingFinishedEvent;
import br.com.bravono.presentation.tracking.event.LoadingStartedEvent;

import com.google.android.gms.maps.model.LatLng;
import com.zebstudios.yaxi.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DriverConnectActivity extends BaseActivity implements Injectable, ConnectContract.ConnectView, ConnectInfoDialogFragment.ConnectInfoListener {
	public static final String EXTRA_DRIVERS = "drivers";
	public static final String EXTRA_LAT_LNG = "lat_lng";
	public static final String EXTRA_REQUEST = "request";

	/**
	 * These request codes let onActivityResult tell a return from add-payment apart from a return
	 * from login.
	 */
	private static final int REQUEST_ADD_PAYMENT = 1;
	private static final int REQUEST_LOGIN = 2;

	/**
	 * Package-private so that DriverConnectActivity_MembersInjector can assign both fields
	 * directly.
	 */
	@Inject ConnectContract.ConnectPresenter driverPresenter;
	@Inject EasyTracker tracker;

	private SwipeRefreshLayout refreshLayout;
	private DriverListAdapter driverListAdapter;
	private LatLng pickupLatLng;
	private DriverConnectActivityArgs connectParams;

	private DriverListAdapter.DriverListListener driverListListener = new DriverListAdapter.DriverListListener() {
		@Override
		public void onDriverSelected(Driver driver) {
			// A driver with no services is rejected with a toast before the presenter sees it,
			// because showRideDetails later takes the first service.
			if (driver.getServices() == null || driver.getServices().isEmpty()) {
				Toast.makeText(DriverConnectActivity.this, R.string.call_taxi_connection_error, Toast.LENGTH_LONG).show();
				return;
			}

			driverPresenter.onDriverSelected(driver);
		}

		@Override
		public void onReload() {
			// Reload turns on the list's loading state and sends the pickup coordinates through
			// setDropoffLocation, the same call the swipe refresh makes.
			driverListAdapter.setLoading(true);
			driverPresenter.setDropoffLocation(pickupLatLng.latitude, pickupLatLng.longitude);
		}
	};

	@Override
	public void setPresenter(BaseContract.Presenter presenter) {
		setDriverPresenter((ConnectContract.ConnectPresenter) presenter);
	}

	@Override
	public BaseContract.Presenter getBasePresenter() {
		return getDriverPresenter();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_connect);

		// Turns on the Up arrow, which onOptionsItemSelected handles as android.R.id.home.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void onPostCreate(final Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Runs after onCreate has set the content view, so the views below can already be found.
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.driver_connect_swipe_refresh);
		refreshLayout.setOnRefreshListener(this::refreshDrivers);

		driverListAdapter = new DriverListAdapter(this, driverListListener);

		// A null Bundle means a fresh launch: the Intent supplies the pickup, and onInfoRequested
		// starts the flow. Otherwise the saved pickup, Request and drivers are put back and no new
		// info request is made.
		if (savedInstanceState == null) {
			readIntentExtras(getIntent());
			driverPresenter.setPickupLocation(pickupLatLng.latitude, pickupLatLng.longitude);
			driverPresenter.onInfoRequested();
		} else {
			pickupLatLng = savedInstanceState.getParcelable(EXTRA_LAT_LNG);
			connectParams = DriverConnectActivityArgs.deserializeFrom(getIntent());

			Request request = savedInstanceState.getParcelable(EXTRA_REQUEST);
			driverPresenter.setRequest(request);

			List<Driver> drivers = savedInstanceState.getParcelableArrayList(EXTRA_DRIVERS);
			driverListAdapter.setDrivers(drivers);
		}

		RecyclerView driverList = (RecyclerView) findViewById(R.id.drivers_list);
		driverList.setLayoutManager(new LinearLayoutManager(this));
		driverList.setAdapter(driverListAdapter);

		// Loading is switched on in both branches, even when a restored driver list is already in
		// the adapter.
		setLoading(true);
	}

	private void refreshDrivers() {
		driverPresenter.setDropoffLocation(pickupLatLng.latitude, pickupLatLng.longitude);
	}

	private void readIntentExtras(Intent intent) {
		// This has to run before setPickupLocation in onPostCreate, because it is where
		// pickupLatLng gets its value.
		connectParams = DriverConnectActivityArgs.deserializeFrom(intent);

		SelectableAddress pickup = connectParams.getPickup();
		SelectableAddress destination = connectParams.getDestination();
		pickupLatLng = connectParams.getLatLng();
		driverPresenter.setAddresses(pickup, destination);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The three keys match the restore branch in onPostCreate. The drivers are copied into an
		// ArrayList because putParcelableArrayList needs that type.
		outState.putParcelable(EXTRA_LAT_LNG, pickupLatLng);
		outState.putParcelable(EXTRA_REQUEST, driverPresenter.getRequest());

		List<Driver> drivers = driverListAdapter.getDrivers();
		outState.putParcelableArrayList(EXTRA_DRIVERS, new ArrayList<>(drivers));

		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_driver_connect, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The info menu entry asks the presenter to reload; it does not open the info dialog
			// itself.
			case R.id.menu_driver_connect_info:
				driverPresenter.onReloadRequested();
				return true;
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void setDriversVisible(boolean visible) {
		// No view changes here; the flag is only sent to the tracker inside a LoadingStartedEvent.
		tracker.send(new LoadingStartedEvent(visible));
	}

	@Override
	public void setEmptyVisible(boolean visible) {
		// The flag is likewise only sent to the tracker, inside a LoadingFinishedEvent.
		tracker.send(new LoadingFinishedEvent(visible));
	}

	@Override
	public void onBackPressed() {
		tracker.send(new EasyConnectClosedEvent());
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored. After a payment method is added, the
		// presenter confirms the request; after login, the pickup is sent to the presenter again.
		if (RESULT_OK == resultCode) {
			if (REQUEST_ADD_PAYMENT == requestCode) {
				driverPresenter.onRequestConfirmed();
			} else if (REQUEST_LOGIN == requestCode) {
				driverPresenter.setPickupLocation(pickupLatLng.latitude, pickupLatLng.longitude);
			}
		}
	}

	@Override
	public void showLoadError() {
		driverListAdapter.clearDrivers();
	}

	@Override
	public void setLoading(boolean value) {
		driverListAdapter.setLoading(value);
	}

	@Override
	public void showDriverSearch() {
		final ConnectInfoDialogFragment dialog = new ConnectInfoDialogFragment();
		final String tag = dialog.getClass().getName();

		dialog.show(getSupportFragmentManager(), tag);
	}

	@Override
	public void showErrorMessage(final @StringRes int message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}

	@Override
	public void hideConnectInfo() {
		// Opens the add-payment screen with an extra boolean flag; its result comes back under
		// REQUEST_ADD_PAYMENT.
		Intent addPayIntent = new Intent(this, AddPaymentMethodActivity.class);
		addPayIntent.putExtra("br.com.bravono.extra.DISPLAY_VISA_CHECKOUT", true);
		startActivityForResult(addPayIntent, REQUEST_ADD_PAYMENT);
	}

	@Override
	public void showRideDetails(Address pickup,
								Address destination,
								Driver driver) {
		List<Service> services = driver.getServices();
		// If the driver has no services, the user sees an error and the driver id is logged and
		// reported, and no navigation happens.
		if (services.size() == 0) {
			showErrorMessage(R.string.unavailable_service);
			Logger.print("Driver Id: " + driver.getId());
			ErrorReporter
					.reportMessage("Empty service_filters on Driver Connect")
					.send();
			return;
		}

		SimpleSelectableAddress pickupAddress = SelectableAddressMappersKt.wrapToSelectableAddress(pickup);
		// The destination is optional and stays null when absent; the pickup is always wrapped.
		SimpleSelectableAddress destinationAddress = destination != null
				? SelectableAddressMappersKt.wrapToSelectableAddress(destination) : null;

		Position pickupLocation = null;
		// connectParams holds the Intent arguments read in readIntentExtras; if its LatLng is
		// null, the navigator gets a null position.
		if (connectParams.getLatLng() != null) {
			pickupLocation = GeoExtensions.toPosition(connectParams.getLatLng());
		}

		tracker.send(new EasyConnectDriverSelectedEvent());

		// The first service becomes the selected one, and the full list is passed alongside it.
		Service selectedService = services.get(0);
		RideConfirmationNavigator rideConfirmationNavigator =
				new RideConfirmationNavigator(pickupLocation, pickupAddress, destinationAddress,
				selectedService, services, null, driver, false);

		rideConfirmationNavigator.start(this);
	}

	@Override
	public void showSessionExpired() {
		Intent login = new LoginActivityArgs().build(this);
		// Login is started for result, so control comes back through onActivityResult with
		// REQUEST_LOGIN.
		startActivityForResult(login, REQUEST_LOGIN);
	}

	@Override
	public void hideProgress() {
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void showDrivers(List<Driver> drivers) {
		driverListAdapter.setDrivers(drivers);
	}

	@Override
	public void onInfoContinued() {
		// Continuing from the info dialog and dismissing it both lead to the same presenter call.
		driverPresenter.onInfoDismissed();
	}

	@Override
	public void onInfoDismissed() {
		driverPresenter.onInfoDismissed();
	}

	public ConnectContract.ConnectPresenter getDriverPresenter() {
		return driverPresenter;
	}

	public void setDriverPresenter(ConnectContract.ConnectPresenter driverPresenter) {
		this.driverPresenter = driverPresenter;
	}

}
