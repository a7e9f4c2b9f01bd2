/*
 * Builds a WebView page that loads a configured URL and exposes itself to the page's JavaScript.
 * Named bridge calls are routed through a handler map, which the BridgeBase superclass reads via
 * getHandlers. The handlers fetch and store values in a FingerprintStorage, wait for an EventBus2
 * signal, or pass image data to ImageLoadHandler. The WebView sits on a MutableContextWrapper, so
 * an Activity posted under buildCacheKey becomes both its base context and the view's host. Page
 * load success or main-frame failure is reported through the constructor's BridgeResult, and
 * onStart undoes the bus registrations and the storage's activity link before release.
 */
package com.pelvinex.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class CheckoutWebPage extends BridgeBase {

	/**
	 * Unregisters with the same instance-suffixed keys used at registration, so both key builders
	 * must stay unchanged between the two calls.
	 */
	@Override
	final void onStart() {
		super.onStart();
		EventBus2.unregister(buildCacheKey(),attachCallback);
		EventBus2.unregister(buildCacheKeyAlt(),pendingCallback);
		gateway.clearActivity();
		release();
	}

	@Override
	protected final String getUrl() {
		return url;
	}

	/**
	 * Created once in the constructor on a MutableContextWrapper, which the attach listener casts
	 * its context back to.
	 */
	private WebView		webView;
	
	@Override
	protected final WebView getWebView() {
		return webView;
	}

	/**
	 * Holds the constructor's Context until an Activity arrives through the bus, then that
	 * Activity; getContext2 returns whichever is current.
	 */
	private Context context;
	private FingerprintStorage 	gateway;
	private String 				url;
	/**
	 * Kept in a field so the identical listener instance can be unregistered later.
	 */
	private Listener 	attachCallback;

    @Override public final Context getContext2() {
    	return context;
    }

	/**
	 * Handlers are registered before the WebView is created and loaded, and the attach listener is
	 * registered last, after setSession.
	 */
	CheckoutWebPage(Context context,CheckoutConfig config,String origin,String session,final BridgeResult result) throws Exception {
		super();
		attachCallback = new Listener() {
			@Override
			public final void onEvent(Object event) {
				// The event must be an Activity, or the cast throws; rebasing the wrapper lets the
				// existing WebView run against the new Activity without being recreated.
				Activity activity = (Activity)event;
                ((MutableContextWrapper)webView.getContext()).setBaseContext(activity);
                activity.setContentView(webView);
				CheckoutWebPage.this.context = activity;
		    	gateway.setActivity(activity);
			}
		}; 
		this.context 		= context;
		gateway 			= new FingerprintStorage(context,decodeString(0,15,(char)0x4132).intern());
		url					= origin;
		Map<String,BridgeHandler> handlers = this.handlers;
		handlers.put(decodeString(60,3,(char)0).intern(), new BridgeHandler() {

			@Override
			public final void handle(WalletPayload payload, final BridgeResult callback) throws Exception {
				String id = payload.getString(decodeFetchString("").intern());
				// The storage answers asynchronously; holder types are unwrapped so the script
				// receives the JSONObject or JSONArray itself, and any other value is passed on
				// unchanged.
				gateway.fetch(id,new FingerprintStorage.ResultCallback() {
				
					@Override
					public final void onResult(Object data) {
						if(data instanceof FingerprintStorage.JsonObjectHolder)
							callback.success(((FingerprintStorage.JsonObjectHolder)data).getObject());
						else if(data instanceof FingerprintStorage.JsonArrayHolder)
							callback.success(((FingerprintStorage.JsonArrayHolder)data).getArray());
						else
							callback.success(data);
					}
				});
			}
		});
		handlers.put(decodeString(63,3,(char)0xcd41).intern(), new BridgeHandler() {

			@Override
			public final void handle(WalletPayload payload,BridgeResult callback) throws Exception {
				// The first object is read with getJsonObject while options uses optJsonObject, so
				// only the options may be left out.
				JSONObject jobject 	= payload.getJsonObject(decodeStoreString(0,4,(char)0x4f3e).intern());
				JSONObject options 	= payload.optJsonObject(decodeStoreString(4,7,(char)0).intern());
				String key 			= jobject.getString(decodeStoreString(11,3,(char)0x3500).intern());
				Object data 		= jobject.opt(decodeStoreString(14,5,(char)0x8c31).intern());
				// JSON objects and arrays are wrapped in Serializable holders, an absent value or
				// JSONObject.NULL stores null, and any other value, such as a string or number, is
				// cast to Serializable directly.
				Serializable value 	= null;
				if(data instanceof JSONObject)
					value 			= new FingerprintStorage.JsonObjectHolder((JSONObject)data);
				else if(data instanceof JSONArray)
					value 			= new FingerprintStorage.JsonArrayHolder((JSONArray)data);
				else if(data != null && data != JSONObject.NULL)
					value 			= (Serializable)data;
				String scope = jobject.optString(decodeStoreString(19,6,(char)0).intern());
				EnumSet<DeliveryFlag> flags = EnumSet.noneOf(DeliveryFlag.class);
				if(options == null) {
					gateway.storeValue(key, value, flags,scope);
					callback.success(null);
				} else {
					// Flags depend only on a key being present, so an option whose value is false
					// still adds the flag.
					if(options.has(decodeStoreString(25,6,(char)0xb234).intern()))
						flags.add(DeliveryFlag.PERSISTENT);
					if(options.has(decodeStoreString(31,11,(char)0).intern()))
						flags.add(DeliveryFlag.SECURE);
					gateway.storeValue(key, value, flags,scope);
					callback.success(null);
				}
			}
		});
		handlers.put(decodeString(66,6,(char)0xfe2f).intern(),new BridgeHandler() {
        	
        	@Override
        	public final void handle(WalletPayload payload, BridgeResult callback) throws Exception {
        		// Each call replaces pendingCallback, and the caller's callback completes with
        		// null once an event is posted under buildCacheKeyAlt.
        		pendingCallback =  	new Listener() {
					
					@Override
					public final void onEvent(Object event) {
						callback.success(null);
					}
				};
				EventBus2.unregister(buildCacheKeyAlt(),pendingCallback);
				EventBus2.register(buildCacheKeyAlt(),pendingCallback);        		
        	}
        });
		// Gets this page, so it reads the current context at call time rather than the one given
		// at construction.
		handlers.put(decodeString(72,10,(char)0).intern(),new ImageLoadHandler(this));
		MutableContextWrapper acontext = new MutableContextWrapper(context); 
		webView = new WebView(acontext);
	 	webView.addJavascriptInterface(this, decodeString(45,11,(char)0).intern());
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // The user agent string is replaced entirely by the config token.
        webView.getSettings().setUserAgentString(config.getToken());
        webView.setBackgroundColor(Color.TRANSPARENT);
    	webView.setWebViewClient(new WebViewClient() {
    		
            @Override
            public final void onPageFinished(WebView view, String url) {
            	// WebView may finish more than one page, for example after a navigation, so
            	// success can be reported more than once.
            	result.success(null);
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame errors fail the result; a failing subresource such as an image
                // does not.
                if( request.isForMainFrame()) result.error(error.getDescription().toString());
            }

            @Override
            public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The SDK check keeps reporting to a single overload per platform level, since API
                // 23 and later use the request-based version.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                	result.error(description);
            }
            
            @Override
            public final void onReceivedSslError(WebView view,	SslErrorHandler handler, SslError error) { 
                // The default WebViewClient behaviour cancels the load on an SSL error.
                super.onReceivedSslError(view, handler, error);
            }
	    });
    	// A matching locale sends a POST with the payload as body; otherwise a GET is made with
    	// the params passed as extra HTTP headers.
    	if( config.getLocale().equals(decodeString(56,4,(char)0x4991).intern())) 
    		webView.postUrl(config.getBaseUrl(), config.getPayload());
    	else webView.loadUrl(config.getBaseUrl(),config.getParams());
    	setSession(session);
		EventBus2.unregister(buildCacheKey(),attachCallback);
		EventBus2.register(buildCacheKey(),attachCallback);
	}

    final String buildCacheKey() {
    	// The instance id suffix gives each page its own bus channel, so events for one page don't
    	// reach another.
    	return decodeString(15,16,(char)0xcb00).intern() + getInstanceId(); 
    }


	final String buildCacheKeyAlt() {
		return decodeString(31,14,(char)0x791e).intern() + getInstanceId(); 
	}

	private Listener pendingCallback;

	@Override
	protected final Map<String, BridgeHandler> getHandlers() {
		return handlers;
	}

	private Map<String,BridgeHandler> handlers = new HashMap<String,BridgeHandler>();

	private static char[] encodedChars = {};
	private static long decodeKey = -8748159287332316635L;

	// Decodes an obfuscated string from the packed character table.
	private static String decodeString(int offset, int length, char mask) {
		char[] chars = new char[length];
		for (int index = 0; index < length; index++) {
			chars[index] = (char) (encodedChars[offset + index] ^ index * decodeKey ^ mask);
		}
		return new String(chars);
	}

	private static char[] storeChars = {};
	private static long storeKey = -5830033422037535805L;

	// Decodes an obfuscated string used by the store handler.
	private static String decodeStoreString(int offset, int length, char mask) {
		char[] chars = new char[length];
		for (int index = 0; index < length; index++) {
			chars[index] = (char) (storeChars[offset + index] ^ index * storeKey ^ mask);
		}
		return new String(chars);
	}

	private static long fetchKey = 5810277781447576551L;

	// Decodes an obfuscated string whose first character is the key.
	private static String decodeFetchString(String encoded) {
		char[] chars = encoded != null ? encoded.toCharArray() : null;
		char first = chars[0];
		char[] decoded = new char[chars.length - 1];
		for (int index = 1; index < chars.length; index++) {
			decoded[index - 1] = (char) (chars[index] ^ index * first ^ fetchKey);
		}
		return new String(decoded);
	}

}
