/*
 * Shows a frameless dialog anchored to the bottom of the screen, offering to order the ride again.
 * It shows the car for a service type and a loading image that spins without end. The service name
 * arrives in the arguments, defaults to REGULAR, and maps to an illustration, with REGULAR as the
 * fallback for unknown names. The listener is resolved on attach from the parent fragment, or from
 * the host context when there is none. The button's only effect is calling onReOfferRequested on
 * it.
 */
package br.com.bravono.presentation.ride.request.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import br.com.bravono.domain.ride.model.ServiceType;
import br.com.bravono.extension.EnumExtensions;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zebstudios.yaxi.R;

public class ReOfferRideAlertDialog extends AppCompatDialogFragment {

    public static final String SERVICE_KEY = "service";

    @BindView(R.id.service_car_logo)
    ImageView mServiceImageView;

    @BindView(R.id.button)
    Button mButton;

    @BindView(R.id.service_loading)
    ImageView mLoadingView;

    /**
     * Service type name read from the arguments in onCreate; any string is accepted here and only
     * interpreted when the image is chosen.
     */
    private String service;
    private ReOfferListener listener;

    public static ReOfferRideAlertDialog newInstance(String service) {
        ReOfferRideAlertDialog dialog = new ReOfferRideAlertDialog();
        Bundle args = new Bundle();
        args.putString(SERVICE_KEY, service);
        dialog.setArguments(args);
        return dialog;
    }

    public static ReOfferRideAlertDialog newInstance() {
        // The cast selects the String overload; the null it stores makes onCreate's getString
        // return the REGULAR default, so this gives the taxi illustration.
        return newInstance((String) null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString with a default returns "REGULAR" both when the key is absent and when its
        // value is null.
        service = getArguments().getString(SERVICE_KEY, ServiceType.REGULAR.name());
        setStyle(STYLE_NO_FRAME, R.style.CarServiceAlertDialog);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A nested dialog reports to its parent fragment, a top-level one to its host; a host of
        // the wrong type fails here with IllegalArgumentException instead of on the first click.
        Fragment parent = getParentFragment();
        if (parent != null) {
            try {
                listener = (ReOfferListener) parent;
            } catch (ClassCastException ex) {
                throw new IllegalArgumentException(new StringBuilder()
                        .append("The ").append(parent.getClass().getSimpleName())
                        .append(" must implement the ").append(ReOfferListener.class.getSimpleName())
                        .append(" interface.")
                        .toString());
            }
        } else {
            try {
                listener = (ReOfferListener) context;
            } catch (ClassCastException ex) {
                throw new IllegalArgumentException(new StringBuilder()
                        .append("The ").append(context.getClass().getSimpleName())
                        .append(" must implement the ").append(ReOfferListener.class.getSimpleName())
                        .append(" interface.")
                        .toString());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_service_alert, container, true);
        // Fills the three @BindView fields, which the lines below need already set.
        ButterKnife.bind(this, view);

        mButton.setOnClickListener(v -> onButtonClicked(v));

        // Service car image
        ServiceType serviceType = EnumExtensions.toEnumOrDefault(ServiceType.class, service, ServiceType.REGULAR);
        switch (serviceType) {
            case EASYGO:
                mServiceImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.illustra_car_go));
                break;
            case EASYPLUS:
                mServiceImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.illustra_car_plus));
                break;
            case REGULAR:
            // Any other ServiceType constant also gets the taxi illustration.
            default:
                mServiceImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.illustra_car_taxi));
                break;
        }

        // Loading
        Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.rotation);
        // INFINITE repeats keep the loading image turning for as long as the view is shown.
        rotation.setRepeatCount(Animation.INFINITE);
        mLoadingView.startAnimation(rotation);
        return view;
    }

    private void onButtonClicked(View view) {
        listener.onReOfferRequested();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        // Anchors the dialog window to the bottom of the screen.
        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
    }

    /**
     * Listener to receive the user's request to order the ride again.
     */
    public interface ReOfferListener {

        /**
         * Will be executed if the user clicks on the dialog's button.
         */
        void onReOfferRequested();

    }

}
