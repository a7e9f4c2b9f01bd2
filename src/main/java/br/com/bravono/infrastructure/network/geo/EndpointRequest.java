/*
 * Builds one HTTP request through chained header, parameter and body setters, then sends it with
 * OkHttp on a shared thread pool and passes the parsed result to a callback. Callers set either
 * form parameters or a raw JSON body, never both. get puts the parameters into the query string,
 * while post, put, delete and patch send them as a form body or send the JSON body. enqueue checks
 * connectivity first, execute runs the blocking call and fills the result through
 * EasyResponseParser, and notifyResult delivers it, posting it back to the caller's thread when
 * that thread has a Looper.
 */
package br.com.bravono.infrastructure.network.geo;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.network.endpoint.base.ResultCallback;
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult;
import br.com.bravono.infrastructure.network.result.shared.NetworkResult;
import br.com.bravono.infrastructure.network.shared.EasyResponseParser;
import br.com.bravono.infrastructure.service.utils.AppVersionProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class EndpointRequest {

    /**
     * Content type for bodies given through setBody; form parameters use FormBody's own type
     * instead.
     */
    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    /**
     * Static, so every EndpointRequest shares one cached pool that starts threads as needed and
     * reuses idle ones.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private final Context context;

    private final String url;

    private final Map<String, String> headers;

    private final Map<String, String> params;

    private final EasyResponseParser responseParser;

    /**
     * Mutable and mutually exclusive with params: addParam and setBody each throw once the other
     * holds data.
     */
    private String body;

    public EndpointRequest(Context context, String url) {
        this.context = context;
        this.url = url;
        this.headers = new HashMap<>();
        this.params = new HashMap<>();
        this.responseParser = new EasyResponseParser();
    }

    /**
     * Null values are skipped, other values are stored through String.valueOf, and a repeated key
     * overwrites the earlier value.
     */
    public EndpointRequest addHeader(String key, @Nullable Object value) {
        if (value != null) {
            headers.put(key, String.valueOf(value));
        }
        return this;
    }

    public EndpointRequest removeHeader(String key) {
        headers.remove(key);
        return this;
    }

    public EndpointRequest addParam(String key, @Nullable Object value) {
        // A body that is null or empty does not block params, so setBody(null) followed by
        // addParam is allowed.
        if (StringExtensionsKt.isNotNullOrEmpty(body)) {
            throw new IllegalStateException("The request body was already set");
        }
        if (value != null) {
            params.put(key, String.valueOf(value));
        }
        return this;
    }

    /**
     * Throws if any param exists; passing null or an empty string makes buildBody fall back to a
     * form body.
     */
    public EndpointRequest setBody(@Nullable String body) {
        if (!params.isEmpty()) {
            throw new IllegalStateException("Some params were already set");
        }
        this.body = body;
        return this;
    }

    public <R extends AbstractEndpointResult> void get(R result, ResultCallback<R> callback) {
        // GET sends no body, so a non-empty body is rejected before anything is sent.
        if (StringExtensionsKt.isNotNullOrEmpty(body)) {
            throw new IllegalStateException("This request does not support body");
        }
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            uriBuilder.appendQueryParameter(param.getKey(), param.getValue());
        }
        enqueue(new Request.Builder().url(uriBuilder.build().toString()).headers(Headers.of(headers)).get().build(), result, callback);
    }

    /**
     * Fire-and-forget: enqueue replaces the null result with a fresh NetworkResult, and
     * notifyResult returns early because there is no callback.
     */
    public void getWithoutCallback() {
        get(null, null);
    }

    public <R extends AbstractEndpointResult> void post(R result, ResultCallback<R> callback) {
        enqueue(new Request.Builder().url(url).headers(Headers.of(headers)).post(buildBody()).build(), result, callback);
    }

    public void postWithoutCallback() {
        post(null, null);
    }

    public <R extends AbstractEndpointResult> void delete(R result, ResultCallback<R> callback) {
        enqueue(new Request.Builder().url(url).headers(Headers.of(headers)).delete(buildBody()).build(), result, callback);
    }

    public void deleteWithoutCallback() {
        delete(null, null);
    }

    public <R extends AbstractEndpointResult> void put(R result, ResultCallback<R> callback) {
        enqueue(new Request.Builder().url(url).headers(Headers.of(headers)).put(buildBody()).build(), result, callback);
    }

    public void putWithoutCallback() {
        put(null, null);
    }

    public <R extends AbstractEndpointResult> void patch(R result, ResultCallback<R> callback) {
        enqueue(new Request.Builder().url(url).headers(Headers.of(headers)).patch(buildBody()).build(), result, callback);
    }

    /**
     * Chooses the body from the state: with no body string it sends the params as a form, e.g. a=1
     * and b=x become "a=1&b=x", and with no params that form is empty; otherwise it sends the
     * string as UTF-8 JSON.
     */
    private RequestBody buildBody() {
        if (StringExtensionsKt.isNullOrEmpty(body)) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                bodyBuilder.add(param.getKey(), param.getValue());
            }
            return bodyBuilder.build();
        } else {
            return RequestBody.create(jsonMediaType, body);
        }
    }

    //Asynchronous by default

    private <R extends AbstractEndpointResult> void enqueue(final Request request, final R result, final ResultCallback<R> callback) {
        // Guarantees a result object to carry data or an error even when the caller passed none.
        final AbstractEndpointResult response = result != null ? result : new NetworkResult();
        // new Handler() binds to the current thread's Looper, so the callback can run on the
        // thread that started the call; without a Looper or a callback it stays null and the
        // result is delivered directly.
        final Handler handler = callback != null && Looper.myLooper() != null ? new Handler() : null;
        // Without a network the request never reaches the executor; the error is set and the
        // callback runs at once on the calling thread.
        boolean hasInternetConnection = AppVersionProvider.isNetworkAvailable(context);
        if (hasInternetConnection) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    execute(request, response, handler, callback);
                }
            });
        } else {
            response.setError(new IllegalStateException("No network available"));
            notifyResult(handler, (R) response, callback);
        }
    }

    //Synchronous mode

    private void execute(Request request, AbstractEndpointResult response, Handler handler, ResultCallback callback) {
        try {
            // Blocking call, run here on an executor thread, using the client from
            // HttpClientProvider.
            okhttp3.Response httpResponse = HttpClientProvider.getInstance().newCall(request).execute();
            // Passes the body text together with the status code, so the parser can judge success
            // from both.
            responseParser.parseToResult(new Pair<>(httpResponse.body().string(), httpResponse.code()), response);
        } catch (Exception error) {
            // Any failure, whether I/O, a missing body or parsing, is stored on the result instead
            // of being thrown out of the pool thread.
            response.setError(error);
        } finally {
            // In finally, so the callback is notified once, on success and on failure alike.
            notifyResult(handler, response, callback);
        }
    }

    private <R extends AbstractEndpointResult> void notifyResult(Handler handler, final R response, final ResultCallback<R> callback) {
        if (callback == null) {
            return;
        }
        // With a handler the callback runs on the Looper thread that started the call; otherwise
        // it runs on the current thread, which is the executor thread after a network call.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onEndpointResultReceived(response);
                }
            });
        } else {
            callback.onEndpointResultReceived(response);
        }
    }
}
