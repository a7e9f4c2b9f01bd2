/*
 * Builds a non-cancelable alert with an optional title and message, a "don't warn me again" check
 * box and one OK button. newInstance stores the title and message in the argument Bundle, and
 * onCreate copies them into fields before onCreateDialog reads them. The host Activity must
 * implement NoticeDialogListener, which onAttach checks. Pressing OK saves the check box choice in
 * Customer and then calls the listener's onConfirm.
 */
package br.com.bravono.presentation.ride.call.confirmation;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.widget.CheckBox;

import br.com.bravono.infrastructure.service.utils.helpers.DialogUtils;
import br.com.bravono.models.Customer;

import com.zebstudios.yaxi.R;

import static br.com.bravono.extension.StringExtensionsKt.isEmpty;

public class NoticeDialogFragment extends AppCompatDialogFragment {
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";

    private String title;
    private String message;

    public interface NoticeDialogListener {
        void onConfirm();
    }

    public static NoticeDialogFragment newInstance(String title, String message) {
        final NoticeDialogFragment fragment = new NoticeDialogFragment();

        final Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        fragment.setArguments(args);

        return fragment;
    }

    private NoticeDialogListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A failed cast is rethrown with a message, so a host that lacks the interface fails
            // as soon as it attaches rather than on the first click.
            listener = (NoticeDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement OnPremiumCarNoticeDialogListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // listener is non-null only between onAttach and onDetach; clearing it stops the fragment
        // from keeping the old Activity.
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is used without a null check, so the fragment has to be built through
        // newInstance or be given arguments some other way.
        final Bundle args = getArguments();
        title = args.getString(KEY_TITLE);
        message = args.getString(KEY_MESSAGE);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final CheckBox checkBox = new CheckBox(getActivity());
        checkBox.setText(R.string.dont_warn_me_again);
        checkBox.setTextColor(Color.BLACK);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // An empty title or message is skipped instead of being set on the builder.
        if (!isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!isEmpty(message)) {
            builder.setMessage(message);
        }

        // 16 dp converted to pixels for the screen density, applied to the left, top and right of
        // the check box with no bottom padding.
        int padding = DialogUtils.dpToPx(getActivity(), 16);
        builder.setView(checkBox, padding, padding, padding, 0);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> onPositiveClicked(checkBox, dialog, which));

        return builder.create();
    }

    private void onPositiveClicked(CheckBox checkBox, DialogInterface dialog, int whichButton) {
        // A ticked box means "don't warn again", so setBlackCarShow gets false; an unticked box
        // stores true.
        Customer.setBlackCarShow(!checkBox.isChecked());

        listener.onConfirm();
    }
}
