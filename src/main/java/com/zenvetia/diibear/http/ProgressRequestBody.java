/*
 * writeTo pushes the wrapped body through a ForwardingSink that adds each chunk's byteCount to a
 * running count and then calls onRequestProgress(written, total, done). For a 10,000-byte body
 * written in chunks of 8,192 and 1,808 bytes, the listener gets (8192, 10000, false) and then
 * (10000, 10000, true).
 */
package com.zenvetia.diibear.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/** Wraps a request body and reports the bytes written to the listener. */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody delegate;
    private final ProgressRequestListener listener;

    public ProgressRequestBody(RequestBody delegate, ProgressRequestListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // total is -1 when the delegate's length is unknown; written then never equals it, so done
        // is never true.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            // The count lives in a sink made for each call, so a body written twice starts again
            // from zero.
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // The count changes only after the real sink accepts the bytes, so a failed write
                // reports no progress.
                super.write(source, byteCount);
                written += byteCount;
                listener.onRequestProgress(written, total, written == total);
            }
        });
        delegate.writeTo(counting);
        // flush pushes out the bytes still held in the counting buffer, so the last progress call
        // comes before writeTo returns.
        counting.flush();
    }
}
