/*
 * Each public verb builds a Request through request(), which adds the JWT Authorization header
 * from GlobalParams.token and any caller headers, then send() tags it and enqueues it on the one
 * shared OkHttpClient. Network errors, non-2xx answers, parse failures and successes each become a
 * Runnable posted to the main Handler under the same tag. That lets cancel() drop both the OkHttp
 * call and answers not yet run, and each Runnable checks isCanceled again because cancel may come
 * after posting.
 */
package com.zenvetia.diibear.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.google.gson.JsonObject;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.util.LogUtils;
import com.zenvetia.diibear.util.PromptManager;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the app's requests. A path is joined to {@link ApiContainer#API_HOST}; an absolute URL is used as it is.
 * onStart runs before sending, analyseResult on the worker thread, then onSuccess or onFailed, and last
 * onCompleted, all on the main thread. Requests are tagged so that {@link #cancel(Object)} can drop them.
 */
public class HttpManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client serves every request and shares its connection pool and dispatcher, whose queues
     * cancel() searches.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    /**
     * Every answer is posted here, which is what puts the callbacks after onStart on the main
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static <T> void get(String url, Object tag, OnResponse<T> cb) {
        get(url, null, null, tag, cb);
    }

    public static <T> void get(String url, Map<String, String> params, Object tag, OnResponse<T> cb) {
        get(url, null, params, tag, cb);
    }

    public static <T> void get(String url, Map<String, String> headers, Map<String, String> params, Object tag, OnResponse<T> cb) {
        // HttpUrl.get throws IllegalArgumentException for a URL it can't parse; that reaches the
        // caller directly, before onStart and with no callback.
        HttpUrl.Builder builder = HttpUrl.get(fullUrl(url)).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // addQueryParameter encodes keys and values, so callers pass them raw: for example
                // {q: "a b"} gives ?q=a%20b.
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        send(request(builder.build().toString(), headers).get(), tag, cb);
    }

    public static <T> void post(String url, Object tag, OnResponse<T> cb) {
        // A post without a body sends "{}" as JSON.
        post(url, null, new JsonObject(), tag, cb);
    }

    public static <T> void post(String url, JsonObject body, Object tag, OnResponse<T> cb) {
        post(url, null, body, tag, cb);
    }

    public static <T> void post(String url, Map<String, String> headers, JsonObject body, Object tag, OnResponse<T> cb) {
        // A null body also sends "{}".
        String json = body == null ? "{}" : body.toString();
        send(request(fullUrl(url), headers).post(RequestBody.create(JSON, json)), tag, cb);
    }

    /**
     * Posts a form. A value that is the path of an existing file goes as a file part (multipart);
     * without one the form is url-encoded.
     */
    public static <T> void postForm(String url, Map<String, ?> form, Object tag, OnResponse<T> cb) {
        boolean hasFile = false;
        for (Object v : form.values()) {
            // A String counts as a file only if it names an existing regular file on disk; one
            // such value switches the whole form to multipart.
            hasFile |= v instanceof File || (v instanceof String && new File((String) v).isFile());
        }
        RequestBody body;
        if (hasFile) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, ?> e : form.entrySet()) {
                Object v = e.getValue();
                // Each value is checked again, so in a multipart form the values that are not
                // files go as text parts.
                File f = v instanceof File ? (File) v : v instanceof String ? new File((String) v) : null;
                if (f != null && f.isFile()) {
                    // The part's filename is the file's own name, and its content type is
                    // application/octet-stream whatever the file holds.
                    mb.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), f));
                } else {
                    mb.addFormDataPart(e.getKey(), String.valueOf(v));
                }
            }
            body = mb.build();
        } else {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, ?> e : form.entrySet()) {
                // String.valueOf turns a null value into the text "null".
                fb.add(e.getKey(), String.valueOf(e.getValue()));
            }
            body = fb.build();
        }
        send(request(fullUrl(url), null).post(body), tag, cb);
    }

    public static <T> void put(String url, JsonObject body, Object tag, OnResponse<T> cb) {
        send(request(fullUrl(url), null).put(RequestBody.create(JSON, body == null ? "{}" : body.toString())), tag, cb);
    }

    public static <T> void delete(String url, Object tag, OnResponse<T> cb) {
        send(request(fullUrl(url), null).delete(), tag, cb);
    }

    /** Drops every request made with this tag: its callbacks are not called any more. */
    public static void cancel(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            // Tags are compared by identity, so the very object given when sending must be passed
            // here; an equal but distinct object cancels nothing.
            if (call.request().tag() == tag) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (call.request().tag() == tag) call.cancel();
        }
        // A null tag skips this, since removeCallbacksAndMessages(null) would drop every pending
        // answer of every request.
        if (tag != null) mainHandler.removeCallbacksAndMessages(tag);   // answers already waiting on the main thread
    }

    /** Runs the answer on the main thread, under the request's tag so that {@link #cancel(Object)} can drop it. */
    private static void deliver(Object tag, Runnable answer) {
        // Posting with the tag as token is what lets removeCallbacksAndMessages(tag) find the
        // answer; the time is now, so it runs as soon as the main looper reaches it.
        mainHandler.postAtTime(answer, tag, SystemClock.uptimeMillis());
    }

    /** The Cookie header that the web views hold for this URL, with the sign-in token. */
    public static String cookieHeader(Context ctx, String url) throws Exception {
        String cookies = CookieManager.getInstance().getCookie(url);
        String token = "token=" + (GlobalParams.token == null ? "" : GlobalParams.token);
        return TextUtils.isEmpty(cookies) ? token : cookies + "; " + token;
    }

    private static String fullUrl(String url) {
        // The path and API_HOST are joined as they are, with no slash added or removed, so a path
        // must match how API_HOST ends.
        return url.startsWith("http://") || url.startsWith("https://") ? url : ApiContainer.API_HOST + url;
    }

    private static Request.Builder request(String url, Map<String, String> headers) {
        Request.Builder rb = new Request.Builder().url(url);
        // The header is set only for a non-empty token, and header() replaces earlier values, so
        // an Authorization entry in the caller's headers overrides it.
        if (!TextUtils.isEmpty(GlobalParams.token)) {
            rb.header("Authorization", "JWT " + GlobalParams.token);
        }
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                rb.header(e.getKey(), e.getValue());
            }
        }
        return rb;
    }

    private static <T> void send(Request.Builder rb, Object tag, final OnResponse<T> cb) {
        // The tag on the request is what cancel() matches through call.request().tag().
        final Request req = rb.tag(tag).build();
        // onStart is called directly on the calling thread, before the call is enqueued.
        cb.onStart();
        LogUtils.d(req.method() + " " + req.url());
        client.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A cancelled call also lands in onFailure; returning here keeps cancellation
                // silent.
                if (call.isCanceled()) return;
                deliver(tag, () -> {
                    if (call.isCanceled()) return;   // cancelled after the answer came
                    // A network failure calls onError, then onFailed with code -1 and an empty
                    // body, so -1 means no HTTP answer at all.
                    cb.setSuccess(false);
                    cb.onError(e, e.getMessage());
                    cb.onFailed(-1, e.getMessage(), "");
                    cb.onCompleted();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read in full on the worker thread before the response closes; it
                // can't be read after close.
                final String body = response.body() == null ? "" : response.body().string();
                response.close();
                if (call.isCanceled()) return;
                // For a non-2xx answer such as 404, onErrorMsgBody gets the raw body before
                // onFailed gets the code, reason phrase and body.
                if (!response.isSuccessful()) {
                    deliver(tag, () -> {
                        if (call.isCanceled()) return;   // cancelled after the answer came
                        cb.setSuccess(false);
                        cb.onErrorMsgBody(body);
                        cb.onFailed(code, response.message(), body);
                        cb.onCompleted();
                    });
                    return;
                }
                T result;
                try {
                    // analyseResult runs on OkHttp's worker thread, not the main thread; any
                    // exception it throws becomes onFailed with the HTTP code (for example 200)
                    // and the exception's text.
                    result = cb.analyseResult(body);
                } catch (final Exception e) {
                    LogUtils.d("analyseResult: " + e);
                    deliver(tag, () -> {
                        if (call.isCanceled()) return;   // cancelled after the answer came
                        cb.setSuccess(false);
                        cb.onFailed(code, e.toString(), body);
                        cb.onCompleted();
                    });
                    return;
                }
                deliver(tag, () -> {
                    if (call.isCanceled()) return;   // cancelled after the answer came
                    // Success never calls setSuccess(true); success starts true and is only set
                    // false, so an OnResponse reused after a failure keeps isSuccess() false.
                    cb.onSuccess(result);
                    cb.onCompleted();
                });
            }
        });
    }

    public static abstract class OnResponse<T> {
        /**
         * Each failure path sets this to false before calling onFailed, so onFailed and
         * onCompleted can read the outcome.
         */
        private boolean success = true;

        public void onStart() {
        }

        public abstract T analyseResult(String body);

        public abstract void onSuccess(T result);

        /**
         * The toast shows the exception message for a network error, the reason phrase for a
         * non-2xx answer (none when it is empty) and the exception's toString for a parse failure.
         */
        public void onFailed(int code, String message, String body) {
            if (!TextUtils.isEmpty(message)) {
                PromptManager.showToast(message);
            }
        }

        public void onError(IOException e, String message) {
        }

        public void onErrorMsgBody(String body) {
        }

        public void onCompleted() {
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }
}
