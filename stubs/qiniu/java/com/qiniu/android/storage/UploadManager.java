// Stand-in for the Qiniu Android SDK (com.qiniu:qiniu-android-sdk), written from the app's callers.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;

/**
 * Form upload to the Qiniu upload host: one multipart POST with the fields {@code token} and
 * {@code key} (plus the options' extra fields and, when asked, {@code crc32}) and the file part
 * {@code file}. The host is {@code http://upload.qiniu.com}, or the URL in the system property
 * {@code qiniu.upload.host}. The request runs on a background thread; progress and completion are
 * delivered on the main thread.
 */
public final class UploadManager {

    /** System property naming the upload URL to use instead of the public upload host. */
    public static final String HOST_PROPERTY = "qiniu.upload.host";
    private static final String DEFAULT_HOST = "http://upload.qiniu.com";
    private static final int CHUNK = 8 * 1024;

    private static OkHttpClient sharedClient;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client;

    public UploadManager() {
        client = client();
    }

    private static synchronized OkHttpClient client() {
        if (sharedClient == null) {
            sharedClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return sharedClient;
    }

    static String uploadHost() {
        String host = System.getProperty(HOST_PROPERTY);
        return host == null || host.trim().isEmpty() ? DEFAULT_HOST : host.trim();
    }

    /** Uploads the file at {@code filePath} under {@code key}. */
    public void put(String filePath, String key, String token, UpCompletionHandler completionHandler,
                    UploadOptions options) {
        if (filePath == null || filePath.isEmpty()) {
            fail(key, ResponseInfo.InvalidArgument, "no file path", completionHandler);
            return;
        }
        put(new File(filePath), key, token, completionHandler, options);
    }

    /** Uploads {@code file} under {@code key}. */
    public void put(File file, String key, String token, UpCompletionHandler completionHandler,
                    UploadOptions options) {
        if (file == null || !file.isFile() || !file.canRead()) {
            fail(key, ResponseInfo.InvalidFile, "cannot read file " + file, completionHandler);
            return;
        }
        if (file.length() == 0) {
            fail(key, ResponseInfo.ZeroSizeFile, "file is empty", completionHandler);
            return;
        }
        // Every file goes up as one form POST, whatever its size; the Qiniu SDK instead sends a
        // file above its configured threshold as a resumable block upload.
        upload(new Source(file, null), file.getName(), key, token, completionHandler, options);
    }

    /** Uploads {@code data} under {@code key}. */
    public void put(byte[] data, String key, String token, UpCompletionHandler completionHandler,
                    UploadOptions options) {
        if (data == null) {
            fail(key, ResponseInfo.InvalidArgument, "no data", completionHandler);
            return;
        }
        if (data.length == 0) {
            fail(key, ResponseInfo.ZeroSizeFile, "data is empty", completionHandler);
            return;
        }
        upload(new Source(null, data), key != null ? key : "file", key, token, completionHandler, options);
    }

    // ---- the upload ----

    private void upload(final Source source, String fileName, final String key, String token,
                        final UpCompletionHandler completionHandler, UploadOptions givenOptions) {
        if (token == null || token.isEmpty()) {
            fail(key, ResponseInfo.InvalidToken, "invalid token", completionHandler);
            return;
        }
        final UploadOptions options = givenOptions != null ? givenOptions : UploadOptions.defaults();
        final String host = uploadHost();
        final long start = System.currentTimeMillis();

        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        form.addFormDataPart("token", token);
        if (key != null) {
            form.addFormDataPart("key", key);
        }
        for (Map.Entry<String, String> e : options.params.entrySet()) {
            form.addFormDataPart(e.getKey(), e.getValue());
        }
        if (options.checkCrc) {
            try {
                form.addFormDataPart("crc32", String.valueOf(source.crc32()));
            } catch (IOException e) {
                fail(key, ResponseInfo.InvalidFile, e.getMessage(), completionHandler);
                return;
            }
        }
        form.addFormDataPart("file", fileName,
                new ProgressBody(source, MediaType.parse(options.mimeType), key, options));

        Request request;
        try {
            request = new Request.Builder().url(host).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            fail(key, ResponseInfo.InvalidArgument, "bad upload host " + host, completionHandler);
            return;
        }

        // A single request is made, with no retry: the Qiniu SDK tries again (and may switch to a
        // backup host) when the failure is one that needRetry() allows, while here the first
        // failure goes straight to the completion handler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                int code;
                if (e instanceof CancelledException || options.isCancelled()) {
                    code = ResponseInfo.Cancelled;
                } else if (e instanceof SocketTimeoutException) {
                    code = ResponseInfo.TimedOut;
                } else if (e instanceof UnknownHostException) {
                    code = ResponseInfo.UnknownHost;
                } else if (e instanceof ConnectException) {
                    code = ResponseInfo.CannotConnectToHost;
                } else {
                    code = ResponseInfo.NetworkError;
                }
                String message = code == ResponseInfo.Cancelled ? "cancelled by user" : String.valueOf(e.getMessage());
                deliver(key, new ResponseInfo(code, message, null, host, System.currentTimeMillis() - start),
                        null, completionHandler);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                String reqId = response.header("X-Reqid");
                String body = "";
                try (ResponseBody rb = response.body()) {
                    if (rb != null) {
                        body = rb.string();
                    }
                } catch (IOException e) {
                    deliver(key, new ResponseInfo(ResponseInfo.NetworkError, String.valueOf(e.getMessage()), reqId,
                            host, System.currentTimeMillis() - start), null, completionHandler);
                    return;
                }
                JSONObject json = null;
                try {
                    json = body.trim().isEmpty() ? null : new JSONObject(body);
                } catch (JSONException ignored) {
                    // not JSON: no response object
                }
                String error = null;
                if (code != 200) {
                    error = json != null && json.has("error") ? json.optString("error")
                            : (body.trim().isEmpty() ? response.message() : body.trim());
                    if (error == null || error.isEmpty()) {
                        error = "HTTP " + code;
                    }
                }
                deliver(key, new ResponseInfo(code, error, reqId, host, System.currentTimeMillis() - start),
                        code == 200 ? json : null, completionHandler);
            }
        });
    }

    private void fail(String key, int code, String error, UpCompletionHandler handler) {
        deliver(key, new ResponseInfo(code, error, null, uploadHost(), 0), null, handler);
    }

    private void deliver(final String key, final ResponseInfo info, final JSONObject json,
                         final UpCompletionHandler handler) {
        if (handler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, json);
            }
        });
    }

    private void progress(final String key, final double percent, final UploadOptions options) {
        if (options.progressHandler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                options.progressHandler.progress(key, percent);
            }
        });
    }

    // ---- request body pieces ----

    /** The bytes to send: a file or an array. */
    private static final class Source {
        final File file;
        final byte[] data;

        Source(File file, byte[] data) {
            this.file = file;
            this.data = data;
        }

        long length() {
            return file != null ? file.length() : data.length;
        }

        InputStream open() throws IOException {
            return file != null ? new FileInputStream(file) : new java.io.ByteArrayInputStream(data);
        }

        long crc32() throws IOException {
            CRC32 crc = new CRC32();
            byte[] buf = new byte[CHUNK];
            try (InputStream in = open()) {
                int n;
                while ((n = in.read(buf)) != -1) {
                    crc.update(buf, 0, n);
                }
            }
            return crc.getValue();
        }
    }

    private static final class CancelledException extends IOException {
        CancelledException() {
            super("cancelled by user");
        }
    }

    /** The file part: written in chunks, reporting progress and honouring the cancellation signal. */
    private final class ProgressBody extends RequestBody {
        private final Source source;
        private final MediaType type;
        private final String key;
        private final UploadOptions options;

        ProgressBody(Source source, MediaType type, String key, UploadOptions options) {
            this.source = source;
            this.type = type;
            this.key = key;
            this.options = options;
        }

        @Override
        public MediaType contentType() {
            return type;
        }

        @Override
        public long contentLength() {
            return source.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = source.length();
            long sent = 0;
            byte[] buf = new byte[CHUNK];
            try (InputStream in = source.open()) {
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (options.isCancelled()) {
                        throw new CancelledException();
                    }
                    sink.write(buf, 0, n);
                    sent += n;
                    progress(key, total > 0 ? (double) sent / total : 1.0, options);
                }
            }
        }
    }
}
