/*
 * Shows a one-button alert whose title and message come either as strings or as string resource
 * ids in the arguments. The OK press is reported with a request code, so one host can tell several
 * dialogs apart. showForResult stores the code before showing, and onSaveInstanceState and
 * onCreate carry it across recreation. The click hands the code and the original arguments to
 * MessageDialogListener, which comes from the parent fragment when nested, otherwise from the host
 * context.
 */
package br.com.bravono.presentation.ride.request.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import com.zebstudios.yaxi.R;

public class MessageDialog extends AppCompatDialogFragment {

    public static final String TITLE_KEY = "title";
    public static final String TITLE_ID_KEY = "title_id";
    public static final String MESSAGE_KEY = "message";
    public static final String MESSAGE_ID_KEY = "message_id";

    private static final String REQUEST_CODE_KEY = "request_code";

    private String title;
    private String message;

    private MessageDialogListener listener;
    /**
     * Stays 0 when the dialog is shown with plain show() rather than showForResult.
     */
    private int requestCode = 0;

    public static MessageDialog newInstanceWithMessageId(int messageId) {
        // Passing 0 as the title id means no title, because onCreate resolves only ids greater
        // than zero.
        return newInstanceWithIds(0, messageId);
    }

    public static MessageDialog newInstanceWithIds(int titleId, int messageId) {
        MessageDialog dialog = new MessageDialog();
        Bundle args = new Bundle();
        args.putInt(TITLE_ID_KEY, titleId);
        args.putInt(MESSAGE_ID_KEY, messageId);
        dialog.setArguments(args);
        return dialog;
    }

    public static MessageDialog newInstanceWithMessage(String message) {
        // The null title makes onCreate look up TITLE_ID_KEY, which is absent, so getInt returns 0
        // and the dialog has no title.
        return newInstanceWithTitleAndMessage(null, message);
    }

    public static MessageDialog newInstanceWithTitleAndMessage(String title, String message) {
        MessageDialog dialog = new MessageDialog();
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        args.putString(MESSAGE_KEY, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        // The parent fragment takes precedence over the host context; a host of the wrong type
        // fails with IllegalArgumentException.
        if (parent != null) {
            try {
                listener = (MessageDialogListener) parent;
            } catch (ClassCastException ex) {
                throw new IllegalArgumentException(new StringBuilder()
                        .append("The ").append(parent.getClass().getSimpleName())
                        .append(" must implement the ").append(MessageDialogListener.class.getSimpleName())
                        .append(" interface.")
                        .toString());
            }
        } else {
            try {
                listener = (MessageDialogListener) context;
            } catch (ClassCastException ex) {
                throw new IllegalArgumentException(new StringBuilder()
                        .append("The ").append(context.getClass().getSimpleName())
                        .append(" must implement the ").append(MessageDialogListener.class.getSimpleName())
                        .append(" interface.")
                        .toString());

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // A string always wins over a resource id. For newInstanceWithIds(0, m), the title string
        // is null and the id is 0, so there is no title, while the message is resolved from m.
        this.title = bundle.getString(TITLE_KEY);
        if (this.title == null) {
            int titleId = bundle.getInt(TITLE_ID_KEY);
            if (titleId > 0) {
                this.title = getString(titleId);
            }
        }
        this.message = bundle.getString(MESSAGE_KEY);
        if (this.message == null) {
            int messageId = bundle.getInt(MESSAGE_ID_KEY);
            if (messageId > 0) {
                this.message = getString(messageId);
            }
        }

        // Restores the code saved in onSaveInstanceState, because a recreated instance never went
        // through showForResult.
        if (savedInstanceState != null) {
            requestCode = savedInstanceState.getInt(REQUEST_CODE_KEY);
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // When both title and message are null, only the OK button is shown.
        Dialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(this.title)
                .setMessage(this.message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> onPositiveClicked(dialogInterface, i))
                .create();
        return alertDialog;
    }

    private void onPositiveClicked(DialogInterface dialogInterface, int i) {
        // Passes the original arguments back so the listener can read TITLE_KEY, MESSAGE_KEY or
        // the id keys to tell which dialog answered.
        this.listener.onDialogButtonClick(this.requestCode, getArguments());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(REQUEST_CODE_KEY, this.requestCode);
    }

    public void showForResult(FragmentManager fragmentManager, String tag, int requestCode) {
        // Set before show so the code is in place both for the click and for onSaveInstanceState.
        this.requestCode = requestCode;
        show(fragmentManager, tag);
    }

    public int getRequestCode() {
        return requestCode;
    }

    public interface MessageDialogListener {
        void onDialogButtonClick(int requestCode, Bundle bundle);
    }

}
