/*
 * Shows a non-cancelable alert that lets the passenger retry or give up after no driver was
 * available. Each button maps to one DriversBusyListener method: "try again" calls retryAfterError
 * and "no thanks" calls onDialogCancelled. The listener comes from the parent fragment when the
 * dialog is nested, otherwise from the host context.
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

/**
 * Dialog shown to the passenger when all drivers are busy.
 */
public class DriversBusyDialog extends AppCompatDialogFragment {

    /**
     * Resolved in onAttach; both button handlers rely on it being set.
     */
    private DriversBusyListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment, when present, takes precedence over the activity; a host of the wrong
        // type raises IllegalArgumentException naming its class.
        Fragment parent = getParentFragment();
        if (parent != null) {
            try {
                listener = (DriversBusyListener) parent;
            } catch (ClassCastException ex) {
                throw new IllegalArgumentException(new StringBuilder()
                        .append("The ").append(parent.getClass().getSimpleName())
                        .append(" must implement the ").append(DriversBusyListener.class.getSimpleName())
                        .append(" interface.")
                        .toString());
            }
        } else {
            try {
                listener = (DriversBusyListener) context;
            } catch (ClassCastException ex) {
                throw new IllegalArgumentException(new StringBuilder()
                        .append("The ").append(context.getClass().getSimpleName())
                        .append(" must implement the ").append(DriversBusyListener.class.getSimpleName())
                        .append(" interface.")
                        .toString());
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_drivers_busy)
                .setMessage(R.string.dialog_all_taxis_busy)
                .setCancelable(false)
                .setPositiveButton(R.string.try_again, (dialogInterface, i) -> onTryAgainClicked(dialogInterface, i))
                .setNegativeButton(R.string.dialog_no_thanks, (dialogInterface, i) -> onNoThanksClicked(dialogInterface, i))
                .create();

        // Touches outside the window do not dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * AlertDialog closes itself after a button click, so the handlers only report the choice.
     */
    private void onTryAgainClicked(DialogInterface dialogInterface, int i) {
        this.listener.retryAfterError();
    }

    private void onNoThanksClicked(DialogInterface dialogInterface, int i) {
        this.listener.onDialogCancelled();
    }

    public interface DriversBusyListener {

        /**
         * Called after the user has clicked in the 'try again' button.
         */
        void retryAfterError();

        /**
         * Called after the user has clicked in the 'no thanks' button.
         */
        void onDialogCancelled();

    }

}
