/*
 * Shows the ride filters in use under a fixed explanation and lets the user accept them or go back
 * and edit them. The filter text comes from the arguments set in newInstance. "ok" calls
 * returnHome, "edit filters" calls retrySearch, and cancelling the dialog calls onSearchCancelled.
 * The listener is resolved on attach from the parent fragment when nested, otherwise from the host
 * context.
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

import br.com.bravono.extension.StringExtensionsKt;

import com.zebstudios.yaxi.R;

/**
 * Dialog showing the ride filters in use, letting the user go on or edit them.
 */
public class RideFiltersDialog extends AppCompatDialogFragment {

    public static final String FILTERS_KEY = "filters";

    private RideFiltersListener listener;
    /**
     * Filter text from the arguments; may be null when newInstance received null.
     */
    private String filters;

    public static RideFiltersDialog newInstance(String filters) {
        RideFiltersDialog dialog = new RideFiltersDialog();
        Bundle args = new Bundle();
        args.putString(FILTERS_KEY, filters);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        // The parent fragment wins over the host context; a host that does not implement
        // RideFiltersListener fails with IllegalArgumentException.
        if (parent != null) {
            try {
                listener = (RideFiltersListener) parent;
            } catch (ClassCastException ex) {
                throw new IllegalArgumentException(new StringBuilder()
                        .append("The ").append(parent.getClass().getSimpleName())
                        .append(" must implement the ").append(RideFiltersListener.class.getSimpleName())
                        .append(" interface.")
                        .toString());
            }
        } else {
            try {
                listener = (RideFiltersListener) context;
            } catch (ClassCastException ex) {
                throw new IllegalArgumentException(new StringBuilder()
                        .append("The ").append(context.getClass().getSimpleName())
                        .append(" must implement the ").append(RideFiltersListener.class.getSimpleName())
                        .append(" interface.")
                        .toString());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments, so instances must come from newInstance; with the bare constructor
        // getArguments returns null and this line throws.
        filters = getArguments().getString(FILTERS_KEY);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = null;
        // With filters "A, B" the message is the fixed explanation, a newline, then "A, B"; when
        // isEmpty reports the text empty, message stays null and the dialog shows only its title
        // and buttons.
        if (!StringExtensionsKt.isEmpty(filters)) {
            message = new StringBuilder()
                    .append(getString(R.string.search_taxi_ride_filters_dialog_msg))
                    .append("\n")
                    .append(filters)
                    .toString();
        }


        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.search_taxi_ride_filters_dialog_title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> onOkClicked(dialogInterface, i))
                .setNegativeButton(R.string.search_taxi_ride_filters_edit_filter, (dialogInterface, i) -> onEditFiltersClicked(dialogInterface, i))
                .create();

        // Touches outside the window do not dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    private void onOkClicked(DialogInterface dialogInterface, int i) {
        this.listener.returnHome();
    }

    private void onEditFiltersClicked(DialogInterface dialogInterface, int i) {
        // The negative button is the edit action, which reports retrySearch rather than a cancel.
        this.listener.retrySearch();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs only when the dialog is cancelled rather than closed by a button; button clicks
        // report returnHome or retrySearch instead.
        this.listener.onSearchCancelled();
    }

    public interface RideFiltersListener {

        /**
         * Called after the user has clicked on the 'ok' button.
         */
        void returnHome();

        /**
         * Called after the user has clicked on the 'edit filters' button.
         */
        void retrySearch();

        /**
         * Called when the dialog is cancelled.
         */
        void onSearchCancelled();
    }

}
