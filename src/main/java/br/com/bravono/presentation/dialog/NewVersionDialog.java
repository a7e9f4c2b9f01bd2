/*
 * Asks whether to get a new version: Yes opens the app's own store page through
 * AppVersionProvider, and No has a null listener, so it only closes the dialog.
 */
package br.com.bravono.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import br.com.bravono.infrastructure.service.utils.AppVersionProvider;

import com.zebstudios.yaxi.R;

public class NewVersionDialog extends AppCompatDialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.new_version)
                .setPositiveButton(R.string.yes, this::onConfirm)
                .setNegativeButton(R.string.no, null)
                .create();
    }

    private void onConfirm(DialogInterface dialog, int which) {
        // The AlertDialog closes on its own after this button handler runs.
        AppVersionProvider.openOwnStore(getActivity());
    }
}
