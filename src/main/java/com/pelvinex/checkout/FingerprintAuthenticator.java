/*
 * Runs one fingerprint scan on API 23+ and shows its progress in a FingerprintDialogFragment.
 * startAuthentication registers this object with FingerprintManager as the callback, and the
 * overridden callbacks switch the dialog between error and success states and report the outcome
 * through AuthCallback. showDialog builds the dialog once and reuses it, and the help, failed and
 * succeeded callbacks expect that dialog to exist. startAuthentication and cancelAuthentication
 * share the CancellationSignal.
 */
package com.pelvinex.checkout;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import com.selvarel.CharPermuter;

@RequiresApi(Build.VERSION_CODES.M)
final class FingerprintAuthenticator extends FingerprintManager.AuthenticationCallback {
    private static long key = -7413119703225460688L;

    private Context context;

    private FingerprintManager fingerprintManager;
    private AuthCallback callback;


    private FingerprintDialogFragment dialog;
    private FingerprintDialogFragment.FingerprintListener dialogListener;

    /**
     * A new signal is created for each scan and cleared on cancel, so a second cancel does
     * nothing.
     */
    private CancellationSignal cancellationSignal;

    FingerprintAuthenticator(Context context,
                             FingerprintManager manager,
                             AuthCallback callback,
                             FingerprintDialogFragment.FingerprintListener listener) {
        this.context = context;

        this.fingerprintManager = manager;

        this.callback = callback;
        this.dialogListener = listener;
    }

    @TargetApi(Build.VERSION_CODES.M)
    final void startAuthentication() {
        cancellationSignal = new CancellationSignal();

        // The scan starts only if the permission named by the decoded string is granted; otherwise
        // nothing is started and the caller gets no result.
        if (context.checkSelfPermission(decryptString("").intern()) == PackageManager.PERMISSION_GRANTED) {
            // A null CryptoObject authenticates without binding a key, and the callbacks run on
            // the main looper, where the dialog can be updated.
            fingerprintManager.authenticate(
                    null,
                    cancellationSignal,
                    0 /* flags */,
                    this,
                    new Handler(context.getApplicationContext().getMainLooper()));
        }
    }

    final void cancelAuthentication() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    public final void showDialog(String title) {
        // The dialog is created only on the first call, so later calls keep the first title and
        // listener.
        if (dialog == null) {
            dialog = new FingerprintDialogFragment();
            dialog.setListener(dialogListener);
            dialog.setDescription(title);
            dialog.setAuthenticator(this);
        }
        dialog.show(((Activity) context).getFragmentManager(), decryptString("\ub6d4\u308a\ub6b2\u28ca\u6559\ud374").intern());
    }

    @Override
    public final void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Errors end the scan, so they go straight to the caller; help and failed attempts only
        // update the dialog because the sensor keeps listening.
        callback.onFailure();
    }

    @Override
    public final void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        dialog.showError();
    }

    @Override
    public final void onAuthenticationFailed() {
        dialog.showError();
    }

    @Override
    public final void onAuthenticationSucceeded(
            FingerprintManager.AuthenticationResult result) {
        dialog.showSuccess();
        // Close the dialog shortly after showing the success state
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                dialog.dismiss();
            }
        }, 1300L);
        // The caller hears of success at once, before the dialog closes.
        callback.onSuccess();
    }

    private static String decryptString(String message) {
        String decMsg;
        char[] charMsg;
        if (message != null) {
            charMsg = message.toCharArray();
        } else {
            charMsg = null;
        }

        char[] orig = CharPermuter.permute(key, charMsg);

        // The first four chars act as a rolling key for the rest
        for (int i = 4; i < orig.length; i++) {
            int j = i % 4;
            // The char cast keeps only the low 16 bits of (i - 4) * key; for example, at i = 5 the
            // char is mixed with orig[1] and with key itself.
            orig[i] = (char) (orig[i] ^ orig[j] ^ (i - 4) * key);
        }

        // Dropping the four key chars makes the result four chars shorter than the input.
        decMsg = new String(orig, 4, orig.length - 4);
        return decMsg;
    }

    interface AuthCallback {
        void onSuccess();

        void onFailure();
    }
}
