/*
 * Shows a non-cancelable progress dialog with a loading message and closes it on its own after ten
 * seconds. Every dismissal goes through the overridden dismiss, which checks the paused flag. If a
 * dismiss arrives while the fragment is paused, it is stored in dismissPending and carried out in
 * the next onResume. Callers add the fragment with showIn and keep the returned instance so they
 * can dismiss it later.
 */
package br.com.bravono.presentation.ride.call.confirmation;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;

import com.zebstudios.yaxi.R;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

public class LoadingDialogFragment extends AppCompatDialogFragment {
	public static final String TAG = LoadingDialogFragment.class.getSimpleName();
	/**
	 * Ten seconds, converted to 10000 ms for postDelayed.
	 */
	private static final long DISMISS_DELAY_MS = TimeUnit.SECONDS.toMillis(10);
	private Handler handler;
	private boolean paused;
	private boolean dismissPending;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		handler = new Handler();
		// The timed close calls the same dismiss(), so it is also deferred if the fragment is
		// paused when the delay runs out.
		handler.postDelayed(this::dismissAfterDelay, DISMISS_DELAY_MS);
	}

	private void dismissAfterDelay() {
		dismiss();
	}

	@NonNull
	@SuppressLint({"PrivateResource"})
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity(), com.pelvinex.checkout.R.style.Theme_AppCompat_Light_Dialog);
		dialog.setCancelable(false);
		dialog.setMessage(getString(R.string.user_info_loading));
		return dialog;
	}

	@Override
	public void onResume() {
		super.onResume();

		paused = false;
		if(dismissPending) {
			dismiss();
		}
	}

	@Override
	public void onPause() {
		paused = true;
		super.onPause();
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		super.onDismiss(dialogInterface);

		EventBus.getDefault().unregister(this);
		// Removing every pending callback stops the ten-second close from running after the dialog
		// is already gone.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void dismiss() {
		// While paused, the dismissal is deferred until onResume
		if(paused) {
			dismissPending = true;
		} else {
			dismissPending = false;
			super.dismiss();
		}
	}

	public static LoadingDialogFragment showIn(FragmentManager fragmentManager) {
		final LoadingDialogFragment fragment = new LoadingDialogFragment();
		// commitAllowingStateLoss lets the add go through even after the host has saved its state.
		fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
		return fragment;
	}
}
