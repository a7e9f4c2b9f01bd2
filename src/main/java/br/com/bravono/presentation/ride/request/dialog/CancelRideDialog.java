/*
 * Shows a non-cancelable two-button alert with fixed title and text resources. "try again" calls
 * showOfferDialog and "cancel" calls onOfferDismissed on CancelRideListener. The listener comes
 * from the parent fragment when the dialog is nested, otherwise from the host context, and is
 * checked on attach.
 */
package br.com.bravono.presentation.ride.request.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import com.zebstudios.yaxi.R;

public class CancelRideDialog extends AppCompatDialogFragment {

    /**
     * Resolved in onAttach; both button handlers rely on it.
     */
    private CancelRideListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement CancelRideListener fails here with
        // IllegalArgumentException naming its class, not later on a click.
        Fragment parent = getParentFragment();
        if (parent != null) {
            try {
                listener = (CancelRideListener) parent;
            } catch (ClassCastException ex) {
                throw new IllegalArgumentException(new StringBuilder()
                        .append("The ").append(parent.getClass().getSimpleName())
                        .append(" must implement the ").append(CancelRideListener.class.getSimpleName())
                        .append(" interface.")
                        .toString());
            }
        } else {
            try {
                listener = (CancelRideListener) context;
            } catch (ClassCastException ex) {
                throw new IllegalArgumentException(new StringBuilder()
                        .append("The ").append(context.getClass().getSimpleName())
                        .append(" must implement the ").append(CancelRideListener.class.getSimpleName())
                        .append(" interface.")
                        .toString());
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.search_taxi_cancel_ride)
                .setMessage(R.string.dialog_ride_canceled_detail)
                .setCancelable(false)
                .setPositiveButton(R.string.try_again, (dialogInterface, i) -> onTryAgainClicked(dialogInterface, i))
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> onDismissClicked(dialogInterface, i))
                .create();
        // Touches outside the window do not dismiss the dialog.
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }

    /**
     * AlertDialog closes itself after the click, so the handlers only forward the choice.
     */
    private void onTryAgainClicked(DialogInterface dialogInterface, int i) {
        this.listener.showOfferDialog();
    }

    private void onDismissClicked(DialogInterface dialogInterface, int i) {
        this.listener.onOfferDismissed();
    }

    public interface CancelRideListener {

        /**
         * Will be called if the user clicks on 'try again' button
         */
        void showOfferDialog();

        /**
         * Will be called if the user clicks on 'cancel' button
         */
        void onOfferDismissed();
    }

}
