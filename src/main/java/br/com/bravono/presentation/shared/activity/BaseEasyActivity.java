/*
 * Base activity that takes the app instance, registers with the default EventBus for the whole
 * time between onCreate and onDestroy, and attaches a LocationTrackingFragment. It tracks whether
 * it is resumed, lets up navigation close the screen, and shows or hides a loading dialog for
 * subclasses.
 */
package br.com.bravono.presentation.shared.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import br.com.bravono.application.EasyApp;
import br.com.bravono.infrastructure.service.utils.helpers.DialogUtils;
import br.com.bravono.presentation.base.LocationTrackingFragment;
import br.com.bravono.presentation.shared.widgets.core.ProgressDialogs;

import com.zebstudios.yaxi.R;

import de.greenrobot.event.EventBus;

public abstract class BaseEasyActivity extends AppCompatActivity {

	protected EasyApp app;
	protected Dialog loadingDialog;
	protected boolean resumed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		app = EasyApp.getInstance();

		// Registration is balanced by the unregister in onDestroy; the onEvent method below gives
		// EventBus a subscriber method on every subclass.
		EventBus.getDefault().register(this);

		LocationTrackingFragment.getOrCreate(this);
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Set true only between onResume and onPause.
		resumed = true;
	}

	@Override
	protected void onPause() {

		super.onPause();
		resumed = false;
	}

	@Override
	protected void onDestroy() {

		EventBus.getDefault().unregister(this);

		super.onDestroy();
	}

	@Override
	public boolean onSupportNavigateUp() {

		finish();
		return true;
	}

	protected ActionBar setupActionBar(boolean enableUpMenu) {
		ActionBar actionBar = getSupportActionBar();
		// This assumes the activity has a support action bar; if it has none, getSupportActionBar
		// returns null and this line throws.
		actionBar.setDisplayHomeAsUpEnabled(enableUpMenu);
		actionBar.show();
		return actionBar;
	}

	public void showLoading() {

		// Each call builds a new dialog and replaces the field, so hideLoading dismisses only the
		// most recent one.
		loadingDialog = ProgressDialogs.create(this, getString(R.string.user_info_loading));
		loadingDialog.show();
	}

	public void hideLoading() {

		DialogUtils.dismiss(loadingDialog);
	}

	public abstract String getScreenName();

	public void onEvent(Object object) { }
}
