/*
 * Opens a file for reading and writing through a RandomAccessFile and wraps its descriptor in a
 * BufferedOutputStream, so writes go through the buffer while seek and truncate act on the
 * RandomAccessFile directly. Both objects use one file descriptor and so one file position, and
 * bytes still in the buffer land wherever that position is when they are flushed; flush before
 * seek or truncate. close flushes first, then closes both streams.
 */
package com.ss.android.socialbase.downloader.model;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 带有缓冲功能的文件Writer
 */
public final class BufferedFileWriter implements Closeable {

    private RandomAccessFile randomAccessFile;
    private BufferedOutputStream bufferedOutput;
    private FileDescriptor fileDescriptor;

    /**
     * @param file 要写入的文件对象
     * @param bufferSize 缓冲区大小，限制在8KB到128KB之间
     * @throws BaseException 初始化失败原因
     */
    public BufferedFileWriter(File file, int bufferSize) throws BaseException {
        try {
            randomAccessFile = new RandomAccessFile(file, "rw");
            fileDescriptor = randomAccessFile.getFD();
            if (bufferSize > 0) {
                // Clamps a positive size to the 8 KB–128 KB range, e.g. 4096 becomes 8192, 200000
                // becomes 131072 and 65536 stays as given.
                bufferSize = bufferSize < 8192 ? 8192 : (bufferSize > 131072 ? 131072 : bufferSize);
                bufferedOutput = new BufferedOutputStream(new FileOutputStream(randomAccessFile.getFD()), bufferSize);
            } else {
                // A size of zero or less falls back to BufferedOutputStream's default buffer size.
                bufferedOutput = new BufferedOutputStream(new FileOutputStream(randomAccessFile.getFD()));
            }
        } catch (IOException e) {
            // Any open or descriptor failure, including a missing path, is rethrown as
            // BaseException with code 1039.
            throw new BaseException(1039, e);
        }
    }

    /**
     * 刷新缓冲区并强制同步文件
     */
    public void flushAndSync() throws IOException {
        if (bufferedOutput != null) {
            // The flush must come before sync, or bytes still in the buffer would not reach the
            // descriptor that is synced.
            bufferedOutput.flush();
        }
        if (fileDescriptor != null) {
            fileDescriptor.sync();
        }
    }

    public void write(byte[] buffer, int offset, int length) throws IOException {
        // There is no null check here because a constructor that returns normally always sets
        // bufferedOutput.
        bufferedOutput.write(buffer, offset, length);
    }

    public void flush() throws IOException {
        if (bufferedOutput != null) {
            bufferedOutput.flush();
        }
    }

    public void sync() throws IOException {
        if (fileDescriptor != null) {
            fileDescriptor.sync();
        }
    }

    @Override
    public void close() throws IOException {
        try {
            // The finally block closes the buffered stream and the RandomAccessFile even when
            // flush throws.
            flush();
        } finally {
            DownloadUtils.safeClose(bufferedOutput, randomAccessFile);
        }
    }

    public void seek(long pos) throws IOException {
        // This does not flush the buffer, so pending bytes are written at the new position.
        randomAccessFile.seek(pos);
    }

    public void truncate(long length) throws IOException {
        randomAccessFile.setLength(length);
    }

}
