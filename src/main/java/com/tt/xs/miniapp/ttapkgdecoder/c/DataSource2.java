/*
 * Contract for a sequential byte source: call start once before reading, then pull ints, strings
 * or raw bytes in stream order, and close at the end.
 */
package com.tt.xs.miniapp.ttapkgdecoder.c;

import com.tt.xs.miniapp.ttapkgdecoder.utils.DecodeException;
import com.tt.xs.miniapp.ttapkgdecoder.utils.ProgressTracker;

import java.io.IOException;

public interface DataSource2 {

    /**
     * 启动输入源。
     */
    void start() throws DecodeException;

    /**
     * Reads the next four bytes and returns them as a little-endian int.
     */
    int readInt() throws IOException;

    String readUtf8(long size) throws IOException;

    /**
     * 关闭输入源
     */
    void close();

    void readFully(byte[] b) throws IOException;

    /**
     * May return fewer bytes than len, or -1 at the end of the data.
     */
    int read(byte[] b, int off, int len) throws IOException;

    void skip(long bytes) throws IOException;

    void setListener(ProgressTracker.ProgressListener listener);

    /**
     * The shown implementations return 0 when the size is unknown or cannot be read.
     */
    long length();

}
