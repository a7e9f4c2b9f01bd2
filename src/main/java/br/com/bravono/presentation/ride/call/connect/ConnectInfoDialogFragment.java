/*
 * Shows an untitled info dialog with a continue button and reports back to its host. The host is
 * the parent fragment if there is one, otherwise the activity. The listener is resolved in
 * onAttach, so both callbacks depend on attachment having happened first.
 */
package br.com.bravono.presentation.ride.call.connect;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zebstudios.yaxi.R;

public class ConnectInfoDialogFragment extends AppCompatDialogFragment {

    private ConnectInfoListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A parent fragment takes precedence over the activity. A host that does not implement
        // ConnectInfoListener fails attachment with an IllegalArgumentException naming its class,
        // instead of a bare ClassCastException.
        Fragment fragment = getParentFragment();

        if (fragment != null) {
            try {
                listener = (ConnectInfoListener) fragment;
            } catch (ClassCastException e) {
                throw new IllegalArgumentException("The " + fragment.getClass().getSimpleName() + " must implement the "
                        + ConnectInfoListener.class.getSimpleName() + " interface.");
            }
        } else {
            try {
                listener = (ConnectInfoListener) activity;
            } catch (ClassCastException e) {
                throw new IllegalArgumentException("The " + activity.getClass().getSimpleName() + " must implement the "
                        + ConnectInfoListener.class.getSimpleName() + " interface.");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Theme 0 keeps the default theme for the no-title style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_driver_connect_info, container, false);

        ((Button) view.findViewById(R.id.continue_button)).setOnClickListener(clickedView -> {
            onContinueClicked();
        });

        return view;
    }

    private void onContinueClicked() {
        // Dismissing here also leads to onDismiss, so on the continue path the listener receives
        // onInfoDismissed as well as onInfoContinued.
        dismiss();
        listener.onInfoContinued();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, including a cancel, so the listener's dismissed handler runs
        // whatever closed the dialog.
        listener.onInfoDismissed();
    }

    public interface ConnectInfoListener {

        void onInfoContinued();

        void onInfoDismissed();
    }
}
