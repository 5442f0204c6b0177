/*
 * Passes every InputStream call unchanged to the stream given at construction, so a subclass can
 * override only the calls it needs.
 */
package com.tt.xs.miniapp.streamloader;

import java.io.IOException;
import java.io.InputStream;

public class WrappedInputStream extends InputStream {
    /**
     * This is not checked for null, so a null stream fails with a NullPointerException on the
     * first call.
     */
    private InputStream wrappedStream;

    public WrappedInputStream(InputStream wrappedStream) {
        this.wrappedStream = wrappedStream;
    }

    @Override
    public int read() throws IOException {
        return wrappedStream.read();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // This is forwarded directly rather than through the default InputStream version, so the
        // wrapped stream's own bulk read is used.
        return wrappedStream.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        return wrappedStream.read(buffer, byteOffset, byteCount);
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return wrappedStream.skip(byteCount);
    }

    @Override
    public int available() throws IOException {
        return wrappedStream.available();
    }

    @Override
    public void close() throws IOException {
        wrappedStream.close();
    }

    @Override
    public synchronized void mark(int readlimit) {
        wrappedStream.mark(readlimit);
    }

    @Override
    public synchronized void reset() throws IOException {
        // Whether this works depends on the wrapped stream's markSupported.
        wrappedStream.reset();
    }

    @Override
    public boolean markSupported() {
        return wrappedStream.markSupported();
    }
}
