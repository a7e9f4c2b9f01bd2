/*
 * Shows a confirmation dialog with a title, a message and two buttons, and reports which button
 * was pressed to the host activity. newInstance stores string resource ids and a literal positive
 * label in the fragment arguments. onCreate turns those into text fields, and onCreateDialog
 * builds the AlertDialog from them. Each button first dismisses the dialog and then calls the
 * matching ConfirmDialogListener method on the host.
 */
package br.com.bravono.presentation.ride.call.confirmation;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

public class ConfirmDialogFragment extends AppCompatDialogFragment {

    private static final String TITLE_ID_KEY = "title_id";
    private static final String MESSAGE_ID_KEY = "message_id";
    private static final String POSITIVE_TEXT_KEY = "positive_text";
    private static final String NEGATIVE_TEXT_ID_KEY = "negative_text_id";
    private ConfirmDialogListener listener;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ConfirmDialogListener. If it does not, attaching fails
        // at once with a ClassCastException rather than later on a button click.
        try {
            this.listener = (ConfirmDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement OnIncompleteAddressDialogListener");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Arguments must already be set, as newInstance does. A missing int key reads as 0, and
        // the checks below treat 0 as no text, so that field stays null.
        Bundle arguments = getArguments();

        int titleId = arguments.getInt(TITLE_ID_KEY);
        if (titleId > 0) {
            this.title = getString(titleId);
        }

        int messageId = arguments.getInt(MESSAGE_ID_KEY);
        if (messageId > 0) {
            this.message = getString(messageId);
        }

        int negativeTextId = arguments.getInt(NEGATIVE_TEXT_ID_KEY);
        if (negativeTextId > 0) {
            this.negativeText = getString(negativeTextId);
        }

        // The positive label is stored as literal text rather than as a resource id, so it is read
        // with getString and is not resolved.
        this.positiveText = arguments.getString(POSITIVE_TEXT_KEY);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText,
                        (this::onPositiveClick))
                .setNegativeButton(negativeText,
                        (this::onNegativeClick))
                .create();

        // Taps outside the dialog do not close it, so the host learns the outcome only through the
        // two button callbacks.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    private void onPositiveClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.onPositive();
    }

    private void onNegativeClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.onNegative();
    }

    /**
     * negativeText holds a string resource id, as do titleId and messageId. Passing 0 for any of
     * them leaves that text null in the built dialog.
     */
    public static ConfirmDialogFragment newInstance(int titleId, int messageId,
                                                    String positiveText, int negativeText) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putInt(TITLE_ID_KEY, titleId);
        args.putInt(MESSAGE_ID_KEY, messageId);
        args.putString(POSITIVE_TEXT_KEY, positiveText);
        args.putInt(NEGATIVE_TEXT_ID_KEY, negativeText);
        fragment.setArguments(args);
        return fragment;
    }

    public interface ConfirmDialogListener {
        void onPositive();

        void onNegative();
    }
}
