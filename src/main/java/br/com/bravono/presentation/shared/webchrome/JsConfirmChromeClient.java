/*
 * Replaces WebView's JavaScript confirm() prompt with a native alert dialog. It resolves the
 * page's JsResult by one of three routes: confirm on the positive button, cancel on the negative
 * button, or cancel when the dialog is dismissed by back or an outside touch.
 */
package br.com.bravono.presentation.shared.webchrome;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zebstudios.yaxi.R;

public class JsConfirmChromeClient extends WebChromeClient {

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        new AlertDialog.Builder(view.getContext())
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, (d, w) -> JsConfirmChromeClient.onConfirmClicked(result, d, w))
                .setNegativeButton(R.string.cancel, (d, w) -> JsConfirmChromeClient.onCancelClicked(result, d, w))
                .setOnCancelListener(d -> result.cancel())
                .create()
                .show();
        // Returning true tells WebView that this client will call confirm or cancel on result
        // itself, so the page's confirm() waits for one of the dialog callbacks.
        return true;
    }

    private static void onConfirmClicked(JsResult result, DialogInterface d, int w) {
        result.confirm();
    }

    private static void onCancelClicked(JsResult result, DialogInterface d, int w) {
        result.cancel();
    }
}
