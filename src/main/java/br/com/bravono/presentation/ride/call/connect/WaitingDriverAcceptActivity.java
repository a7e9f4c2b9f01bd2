/*
 * Shows the chosen driver's photo, name and car while waiting, and ignores the back button.
 * onCreate binds the views with ButterKnife, builds the presenter with its interactor and attaches
 * this view to it. onDestroy destroys the presenter. The presenter drives the screen through the
 * DriverSearchView callbacks: showDriver fills the views, and hideSearching opens RideActivity.
 */
package br.com.bravono.presentation.ride.call.connect;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.bravono.domain.ride.model.Driver;
import br.com.bravono.infrastructure.service.utils.helpers.Logger;
import br.com.bravono.presentation.ride.request.RideActivity;
import br.com.bravono.presentation.shared.activity.ToolbarActivity;
import br.com.bravono.presentation.shared.widgets.CircleTransform;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.zebstudios.yaxi.R;

import static br.com.bravono.extension.StringExtensionsKt.isNotEmpty;

public class WaitingDriverAcceptActivity extends ToolbarActivity implements DriverSearchContract.DriverSearchView {

	@BindView(R.id.driver_photo)
	ImageView mDriverImage;

	@BindView(R.id.driver_name)
	TextView mDriverName;

	@BindView(R.id.driver_car_label)
	TextView mCarLabel;

	@BindView(R.id.driver_car_brand)
	TextView mCarBrand;

	@BindView(R.id.driver_car_plate)
	TextView mCarPlate;

	private DriverSearchContract.DriverSearchPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waiting_driver_accept);

		ButterKnife.bind(this);

		// The presenter is built here rather than injected, and it must be attached to the view
		// before hideLoading is called on it.
		presenter = new WaitingDriverAcceptPresenter(new WaitingDriverAcceptInteractor());
		presenter.attachView(this);

		presenter.hideLoading();
	}

	@Override
	public void showDriver(Driver driver) {

		StringBuilder carDescription = new StringBuilder();

		mDriverName.setText(driver.getName());

		mCarBrand.setText(driver.getCar().getBrand());
		// The plain model set here is replaced below by the combined model and colour text.
		mCarLabel.setText(driver.getCar().getModel());
		mCarPlate.setText(driver.getCar().getPlate());

		// For a model "X" and a colour "Y" the label reads "X - Y". If only one of them is
		// present, it appears alone with no separator.
		if (isNotEmpty(driver.getCar().getModel())) {
			carDescription.append(driver.getCar().getModel());
		}

		if (isNotEmpty(driver.getCar().getColor())) {
			if (carDescription.length() > 0) {
				carDescription.append(" - ");
			}
			carDescription.append(driver.getCar().getColor());
		}

		mCarLabel.setText(carDescription.toString());

		// Picasso loads the photo asynchronously and crops it to a circle with CircleTransform.
		Picasso.with(this)
				.load(driver.getPhotoUrl())
				.placeholder(R.drawable.pin_icon_user)
				.transform(new CircleTransform())
				.into(mDriverImage);


	}

	@Override
	protected void onDestroy() {
		// The null check lets onDestroy finish even if no presenter was ever assigned.
		if (presenter != null) {
			presenter.destroy();
		}

		super.onDestroy();
	}

	@Override
	public void showSearching() {
		Logger.print("handleError()");
	}

	@Override
	public void hideSearching() {
		// Leaving the search starts RideActivity; this Activity is not finished here.
		startActivity(new Intent(this, RideActivity.class));
	}

	@Override
	public String getScreenTitle() {
		return null;
	}

	@Override
	public void onBackPressed() {
		// Back navigation is disabled on this screen
	}

}
