/*
 * Streams a package over the network: start asks the fetcher to open the url, wraps the Source in
 * a progress tracker when a listener is set, and buffers it. Reads and skips then go straight to
 * that buffered source. close releases the fetcher and drops the source, after which every read
 * throws IOException. length is only reported while the connection is alive.
 */
package com.tt.xs.miniapp.ttapkgdecoder.c;

import com.tt.xs.miniapp.ttapkgdecoder.a.StreamFetcher;
import com.tt.xs.miniapp.ttapkgdecoder.utils.DecodeException;
import com.tt.xs.miniapp.ttapkgdecoder.utils.ProgressTracker;
import com.tt.xs.miniapp.ttapkgdecoder.utils.ProgressTracker.ProgressListener;

import java.io.IOException;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public final class NetworkDataSource extends BaseDataSource {

    private final StreamFetcher fetcher;
    private final String url;
    protected BufferedSource source;
    private ProgressListener listener;

    public NetworkDataSource(String url, StreamFetcher fetcher) {
        this.url = url;
        this.fetcher = fetcher;
    }

    @Override
    public void start() throws DecodeException{
        try {
            // connect
            Source source = fetcher.open(url);

            // The listener must be set before start; setting it later has no effect on this
            // connection.
            if (listener != null) {
                source = new ProgressTracker.ProgressSource(source, listener);
            }
            // Avoids buffering twice when the source is already buffered.
            if (source instanceof BufferedSource) {
                this.source = (BufferedSource) source;
            } else {
                this.source = Okio.buffer(source);
            }
        } catch (DecodeException e) {
            close();
            throw e;
        } catch (Exception e) {
            close();
            throw new DecodeException(e, -4);
        }
    }

    @Override
    public void close() {
        if (fetcher != null) {
            fetcher.close();
        }
        this.source = null;
    }

    @Override
    public void readFully(byte[] b) throws IOException {
        if (source == null) {
            throw new IOException("response body is null");
        }
        // okio throws EOFException if the stream ends before b is full.
        source.readFully(b);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (source == null) {
            throw new IOException("response body is null");
        }
        return source.read(b, off, len);
    }

    public boolean isAlive() {
        // Requires all three: a started source, a fetcher reporting a live response, and a source
        // that is still open.
        return source != null && fetcher.isAlive() && source.isOpen();
    }

    @Override
    public void skip(long bytes) throws IOException {
        if (source == null) {
            throw new IOException("response body is null");
        }
        source.skip(bytes);
    }

    @Override
    public long length() {
        // Returning 0 when the connection is not alive makes readUtf8 skip its length bound.
        if (fetcher != null && isAlive()) {
            return fetcher.contentLength();
        }
        return 0;
    }

    @Override
    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }
}
