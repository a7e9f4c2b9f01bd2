package com.pelvinex.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

/**
 * Bridge between a web view's page and the SDK. The page calls {@link #postMessage(String)} with a
 * JSON request; the handler registered under the request's name answers through a
 * {@link BridgeResult}, whose value (or error) is posted back to the page as a JSON message.
 */
abstract class BridgeBase {

    /** Handles one kind of call of the page */
    interface BridgeHandler {
        void handle(WalletPayload payload, BridgeResult result) throws Exception;
    }

    /** Answer to one call of the page */
    interface BridgeResult {
        void success(Object value);

        void error(String message);
    }

    private static int instanceCount;

    private final int instanceId;
    private String requestToken;
    private boolean released;

    BridgeBase() {
        synchronized (BridgeBase.class) {
            instanceId = ++instanceCount;
        }
    }

    /** Web view whose page talks to this bridge */
    protected abstract WebView getWebView();

    /** Handlers by the name the page calls them with */
    protected abstract Map<String, BridgeHandler> getHandlers();

    /** Address of the page; messages are posted to its origin */
    protected String getUrl() {
        WebView webView = getWebView();
        return webView != null ? webView.getUrl() : null;
    }

    /** Token the answers are signed with */
    protected String getToken() {
        return requestToken;
    }

    protected Context getContext() {
        return getContext2();
    }

    public Context getContext2() {
        WebView webView = getWebView();
        return webView != null ? webView.getContext() : null;
    }

    /** Activity the bridge's context belongs to, or null */
    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Activity showing this bridge's page, or null */
    final Activity getHost() {
        Context context = getContext2();
        return context instanceof Activity ? (Activity) context : null;
    }

    final int getInstanceId() {
        return instanceId;
    }

    /** Token of the current request; one is made when none was set */
    final synchronized String getRequestToken() {
        if (requestToken == null) {
            requestToken = UUID.randomUUID().toString();
        }
        return requestToken;
    }

    final synchronized void setSession(String requestToken) {
        this.requestToken = requestToken;
    }

    /** What the bridge tells the page that opened it about itself */
    final Object getResponse() throws JSONException {
        JSONObject response = new JSONObject();
        response.put("instanceId", instanceId);
        response.put("url", getUrl());
        return response;
    }

    /** Posts a value to the page */
    final void sendResponse(Object value) {
        post(JsonPayload.ofObject(value).toJson(getToken()));
    }

    /** Called when the flow of the page restarts or closes; subclasses let go of what they hold */
    void onStart() {
    }

    /** Stops taking the page's calls */
    void release() {
        released = true;
        WebView webView = getWebView();
        if (webView != null) {
            webView.stopLoading();
        }
    }

    /** Takes the web view out of its layout and destroys it */
    final void cleanUp() {
        final WebView webView = getWebView();
        if (webView == null) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView.getParent() instanceof android.view.ViewGroup) {
                    ((android.view.ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.destroy();
            }
        });
    }

    /** Entry of the page's calls */
    @JavascriptInterface
    public final void postMessage(String message) {
        if (released) {
            return;
        }
        final BridgeResult result = new BridgeResult() {
            @Override
            public void success(Object value) {
                post(JsonPayload.ofObject(value).toJson(getToken()));
            }

            @Override
            public void error(String errorMessage) {
                post(JsonPayload.of(errorMessage).toJson(getToken()));
            }
        };
        try {
            WalletPayload payload = new WalletPayload(message);
            BridgeHandler handler = getHandlers().get(payload.getFirstField());
            if (handler == null) {
                result.error("No handler for " + payload.getFirstField());
                return;
            }
            handler.handle(payload, result);
        } catch (Exception e) {
            result.error(e.getMessage());
        }
    }

    private void post(final String json) {
        final WebView webView = getWebView();
        if (webView == null || released) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                String url = getUrl();
                String script = "window.postMessage(" + JSONObject.quote(json) + ", "
                        + JSONObject.quote(url != null ? url : "*") + ");";
                webView.evaluateJavascript(script, null);
            }
        });
    }
}
