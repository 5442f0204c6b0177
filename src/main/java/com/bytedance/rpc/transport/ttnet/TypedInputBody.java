/*
 * Exposes a TypedInput as a ResponseBody2, passing content type and length straight through and
 * wrapping its stream so that closing it also runs a completion. RetrofitTransport.toResponse
 * supplies that completion to report success metrics, so a consumer must close the stream from
 * in() for those metrics to be sent.
 */
package com.bytedance.rpc.transport.ttnet;

import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.rpc.transport.Disposable2;
import com.bytedance.rpc.transport.ResponseBody2;

import java.io.IOException;
import java.io.InputStream;

public final class TypedInputBody implements ResponseBody2 {
    private TypedInput input;
    /**
     * May be null; close then only closes the underlying stream.
     */
    Disposable2 completion;

    public TypedInputBody(TypedInput input, Disposable2 completion) {
        this.input = input;
        this.completion = completion;
    }

    @Override
    public String contentType() {
        return input.mimeType();
    }

    @Override
    public long contentLength() throws IOException {
        return input.length();
    }

    /**
     * Each call opens a new stream from the input and wraps it; reads, skip, available, mark and
     * reset are forwarded unchanged.
     */
    @Override
    public InputStream in() throws IOException {
        final InputStream stream = input.in();
        return new InputStream() {
            @Override
            public int read() throws IOException {
                return stream.read();
            }

            @Override
            public int read(byte[] buffer) throws IOException {
                return stream.read(buffer);
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                return stream.read(buffer, offset, length);
            }

            @Override
            public long skip(long n) throws IOException {
                return stream.skip(n);
            }

            @Override
            public int available() throws IOException {
                return stream.available();
            }

            @Override
            public void close() throws IOException {
                // The underlying stream is closed first, so if it throws the completion does not
                // run; each close runs the completion again, so closing twice reports metrics
                // twice.
                stream.close();
                if (completion != null)
                    completion.dispose();
            }

            @Override
            public synchronized void mark(int readLimit) {
                stream.mark(readLimit);
            }

            @Override
            public synchronized void reset() throws IOException {
                stream.reset();
            }

            @Override
            public boolean markSupported() {
                return stream.markSupported();
            }
        };
    }
}
