/*
 * Shows an alert dialog with one text field and passes the text the user confirms to a listener.
 * The listener is resolved in onAttach, before onCreateDialog runs: the parent fragment if there
 * is one, otherwise the host context. When arguments exist, the field is prefilled and the confirm
 * button is enabled or disabled as the text changes. The confirm button reads the field only at
 * click time.
 */
package br.com.bravono.presentation.shared.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import br.com.bravono.infrastructure.service.utils.SimpleTextWatcher;

import com.zebstudios.yaxi.R;

public class EditFieldDialog extends BaseDialog {

    public interface ValueListener {

        void onValueSubmitted(String value);
    }

    /**
     * Set in onAttach. The cast throws ClassCastException if the chosen host does not implement
     * ValueListener.
     */
    private ValueListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        if (null != parent) {
            // A parent fragment takes priority, so a dialog shown from a child fragment manager
            // reports to that fragment and never to the activity.
            listener = (ValueListener) parent;
        } else {
            listener = (ValueListener) context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(this.getContext(), R.layout.dialog_edit_field, null);
        final EditText editField = (EditText) view.findViewById(R.id.dialog_edit_field_value);

        CharSequence title = null;
        // Without arguments, the title stays null, the field starts empty and no watcher is added,
        // so confirm stays enabled even for blank text.
        if (this.getArguments() != null) {
            title = title();
            editField.setText(message());
            editField.requestFocus();
            // Confirm is only enabled while the field holds non-blank text
            editField.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The cast holds because onCreateDialog builds an AlertDialog. The check trims
                    // first, so "   " counts as blank and disables the button, while " a " enables
                    // it.
                    Button buttonOK = ((AlertDialog) getDialog()).getButton(Dialog.BUTTON_POSITIVE);
                    if (s.toString().trim().length() == 0) {
                        buttonOK.setEnabled(false);
                    } else {
                        buttonOK.setEnabled(true);
                    }
                }
            }
            );
        }

        final Dialog newDialog = new AlertDialog.Builder(this.getActivity()).setView(view).setTitle(title).setPositiveButton(R.string.confirm, (dialog, which) -> onPositiveClick(editField, dialog, which)).setNegativeButton(R.string.cancel, null).create();
        // Asks for the soft keyboard to be shown when the dialog window takes focus, so the user
        // can type into the focused field at once.
        newDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return newDialog;
    }

    /**
     * Submits the raw, untrimmed text, so " a " arrives with its spaces.
     */
    private void onPositiveClick(EditText edit, DialogInterface dialog, int which) {
        this.listener.onValueSubmitted(edit.getText().toString());
    }
}
