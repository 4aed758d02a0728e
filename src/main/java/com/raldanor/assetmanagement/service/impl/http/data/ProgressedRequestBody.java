/*
 * Wraps an OkHttp request body so that uploading it reports progress. writeTo routes the
 * delegate's bytes through a CountingSink, whose write keeps a running byte total and sends it,
 * together with the delegate's length, to the listener. Subclasses that use the protected
 * constructors must set a body and a listener before the body is written.
 */
package com.raldanor.assetmanagement.service.impl.http.data;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressedRequestBody extends RequestBody {
    public interface Listener {
        public void onRequestProgress(long bytesWritten, long contentLength);
    }

    protected final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            // If chunks of 8192 and 1808 bytes pass through for a 10000-byte body, the listener
            // gets (8192, 10000) and then (10000, 10000).
            listener.onRequestProgress(bytesWritten, contentLength());
        }
    }

    public ProgressedRequestBody(RequestBody delegate, Listener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    protected ProgressedRequestBody(RequestBody delegate) {
        this(delegate, null);
    }

    protected ProgressedRequestBody() {
        this(null);
    }

    protected void setListener(Listener listener) {
        this.listener = listener;
    }

    protected void setRequestBody(RequestBody body) {
        this.delegate = body;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        long length = -1;
        try {
            // An IOException here yields -1, which the listener then receives as the length.
            length = delegate.contentLength();
        } catch (IOException e) {
            // length stays unknown (-1)
        }
        return length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new CountingSink on each call restarts the total at zero every time the body is
        // written.
        countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        delegate.writeTo(bufferedSink);
        // Flushing pushes the last buffered bytes through the counting sink, so the final report
        // reaches the full length.
        bufferedSink.flush();
    }

    protected RequestBody delegate;
    protected Listener listener;
    protected CountingSink countingSink;
}
