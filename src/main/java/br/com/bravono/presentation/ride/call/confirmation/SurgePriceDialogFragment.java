/*
 * Shows a high-demand prompt with the surge value, an optional fare text and a description, and
 * reports the user's choice to the host Activity. The two factories differ only in the description
 * string resource and in the fare text, which is empty when there is no estimate. Both go through
 * createInstance, which puts everything in the argument Bundle. onCreate reads the arguments back
 * and onCreateView fills the inflated layout. The confirm and cancel controls call onSurgeConfirm
 * or onSurgeCancel on the listener set in onAttach.
 */
package br.com.bravono.presentation.ride.call.confirmation;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import br.com.bravono.domain.config.service.AreaService;
import br.com.bravono.domain.helpers.FareEstimateUtilsKt;
import br.com.bravono.domain.ride.model.FareEstimate;

import com.zebstudios.yaxi.R;

public class SurgePriceDialogFragment extends AppCompatDialogFragment {
	public static final String KEY_SURGE_VALUE = "surge_value";
	public static final String KEY_FARE_VALUE = "fare_value";
	public static final String KEY_FARE_DESCRIPTION = "fare_description";

	private SurgePriceDialogListener listener;
	private double surgeValue;
	private String fareValue;
	private String fareDescription;

	public static SurgePriceDialogFragment newInstanceWithEstimate(FareEstimate estimate, double surgeValue) {
		// The fare is formatted once, for the area that AreaService.getCurrentArea returns at
		// creation time, and stored as finished text.
		return createInstance(surgeValue, R.string.estimated_fare_high_demand,
				FareEstimateUtilsKt.formatFare(estimate, AreaService.getCurrentArea()));
	}

	public static SurgePriceDialogFragment newInstanceWithoutEstimate(double surgeValue) {
		return createInstance(surgeValue, R.string.estimated_fare_high_demand_no_estimate, "");
	}

	private static SurgePriceDialogFragment createInstance(double surgeValue, int fareDescription, String fareValue) {
		SurgePriceDialogFragment instance = new SurgePriceDialogFragment();

		Bundle params = new Bundle();
		params.putDouble(KEY_SURGE_VALUE, surgeValue);
		params.putString(KEY_FARE_VALUE, fareValue);
		// The description is stored as a resource id rather than as text; onCreate turns it into a
		// string with getString.
		params.putInt(KEY_FARE_DESCRIPTION, fareDescription);
		instance.setArguments(params);
		return instance;
	}

	public interface SurgePriceDialogListener {
		void onSurgeConfirm();

		void onSurgeCancel();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (SurgePriceDialogListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("The " + activity.getClass().getSimpleName() + " must implement the OnSurgePriceDialogListener interface.");
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Bundle args = getArguments();
		// Arguments are always present when the fragment comes from either factory, because
		// createInstance calls setArguments.
		assert args != null;
		surgeValue = args.getDouble(KEY_SURGE_VALUE);
		fareValue = args.getString(KEY_FARE_VALUE);
		fareDescription = getString(args.getInt(KEY_FARE_DESCRIPTION));

		// setStyle takes effect only if it is called before the dialog is created, which is why it
		// sits in onCreate.
		setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Dialog_NoActionBar);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_surge_dialog, container, false);
		((TextView) view.findViewById(R.id.tv_surge_value)).setText(getString(R.string.surge_value, surgeValue));
		((TextView) view.findViewById(R.id.tv_fare_value)).setText(fareValue);
		((TextView) view.findViewById(R.id.tv_fare_description)).setText(fareDescription);
		((Button) view.findViewById(R.id.bt_confirm)).setOnClickListener(this::onConfirmClicked);
		((TextView) view.findViewById(R.id.bt_cancel)).setOnClickListener(this::onCancelClicked);

		return view;
	}

	private void onConfirmClicked(View view) {
		listener.onSurgeConfirm();
	}

	private void onCancelClicked(View view) {
		listener.onSurgeCancel();
	}
}
