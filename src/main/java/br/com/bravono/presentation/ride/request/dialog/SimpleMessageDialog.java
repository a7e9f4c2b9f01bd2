/*
 * Shows a message with a single close button that only dismisses it. There is no listener, so the
 * host is never told the dialog was closed.
 */
package br.com.bravono.presentation.ride.request.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import br.com.bravono.extension.StringExtensionsKt;

import com.zebstudios.yaxi.R;

public class SimpleMessageDialog extends AppCompatDialogFragment {

    public static final String MESSAGE_KEY = "message";

    private String message;

    public static SimpleMessageDialog newInstance(String message) {
        SimpleMessageDialog dialog = new SimpleMessageDialog();
        Bundle args = new Bundle();
        args.putString(MESSAGE_KEY, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        String message = bundle.getString(MESSAGE_KEY);
        // An empty message leaves the field null, so the dialog is shown with no body, only its
        // close button.
        if (!StringExtensionsKt.isEmpty(message)) {
            this.message = message;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Unlike the other dialogs in this package, it does not call setCancelable(false) on the
        // builder.
        Dialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setNegativeButton(R.string.CLOSE_MESSAGE, (dialogInterface, i) -> onCloseClicked(dialogInterface, i))
                .create();
        return alertDialog;
    }

    /**
     * Empty because AlertDialog dismisses itself after a button click.
     */
    private static void onCloseClicked(DialogInterface dialogInterface, int i) {
        //nothing to do
    }

}
