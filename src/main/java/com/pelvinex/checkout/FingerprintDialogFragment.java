package com.pelvinex.checkout;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The dialog fragment that contains fingerprint icons, texts and actions to authenticate a user.
 */
@TargetApi(Build.VERSION_CODES.M)
public final class FingerprintDialogFragment extends DialogFragment implements View.OnClickListener, Runnable {
    private ImageView iconView;
    private TextView descriptionView;
    private TextView statusView;
    private FingerprintAuthenticator authenticator;
    private FingerprintListener listener;
    private String descriptionText;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        int style = DialogFragment.STYLE_NORMAL, theme = android.R.style.Theme_Material_Light_Dialog;
        setStyle(style, theme);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fingerprint_dialog_container, container);
        final Button cancelBtn = v.findViewById(R.id.cancel_button);
        String title = getString(R.string.vco_fingerprint_sign_in);
        getDialog().setTitle(title);
        iconView = v.findViewById(R.id.fingerprint_icon);
        descriptionView = v.findViewById(R.id.fingerprint_description);
        descriptionView.setText(descriptionText);
        statusView = v.findViewById(R.id.fingerprint_status);
        cancelBtn.setOnClickListener(this);

        return v;
    }

    interface FingerprintListener {
    }

    /**
     * Sets authenticator for this instance
     *
     * @param authenticator the authenticator that will be used through this class
     */
    public final void setAuthenticator(FingerprintAuthenticator authenticator) {
        this.authenticator = authenticator;
    }

    /**
     * Sets description for this instance.
     *
     * @param description the description that will be shown in the content view
     */
    public final void setDescription(String description) {
        this.descriptionText = description;
    }

    /**
     * Sets listener for this fragment
     *
     * @param listener event listener to use
     */
    public final void setListener(FingerprintListener listener) {
        this.listener = listener;
    }

    /**
     * Shows success message in the view
     */
    public final void showSuccess() {
        statusView.removeCallbacks(resetRunnable);
        iconView.setImageResource(R.drawable.ic_fingerprint_success);
        statusView.setTextColor(statusView.getResources().getColor(R.color.success_color, null));
        statusView.setText(statusView.getResources().getString(R.string.vco_fingerprint_success));
    }

    /**
     * Shows error message in the view
     */
    public final void showError() {
        String value = getResources().getString(R.string.vco_fingerprint_not_recognized);
        iconView.setImageResource(R.drawable.ic_fingerprint_error);
        statusView.setText(value);
        statusView.setTextColor(statusView.getResources().getColor(R.color.warning_color, null));
        statusView.removeCallbacks(resetRunnable);
        statusView.postDelayed(resetRunnable, 1600);
    }

    // Resets the status view to the hint state
    private Runnable resetRunnable = this;

    @Override
    public final void run() {
        statusView.setTextColor(statusView.getResources().getColor(R.color.hint_color, null));
        statusView.setText(statusView.getResources().getString(R.string.vco_fingerprint_hint));
        iconView.setImageResource(R.drawable.ic_fp_40px);
    }

    @Override
    public final void onResume() {
        super.onResume();
        authenticator.startAuthentication();
    }

    @Override
    public final void onPause() {
        super.onPause();
        authenticator.cancelAuthentication();
    }

    @Override
    public final void onClick(View v) {
        dismiss();
    }
}
