package com.tt.xs.miniapp.streamloader.pipe;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 管道输出流，向相连的管道输入流写数据
 */

public final class PipeOutputStream extends OutputStream {
    /**
     * Null until connect. A non-null value means this writer is bound to that input for good.
     */
    private PipeInputStream input;

    /**
     * Construct a {@code PipeOutputStream} connected to the PipeInputStream
     * @param dest The PipeInputStream stream to connect to
     * @throws IOException If the connection cannot be established
     */
    public PipeOutputStream(PipeInputStream dest) throws IOException {
        connect(dest);
    }

    /**
     * Construct an unconnected {@code PipeOutputStream}.
     * @see #connect
     */
    public PipeOutputStream() {
    }

    /**
     *
     * Connect this stream to PipeInputStream.
     *
     * @param stream The PipeInputStream stream to write to.
     * @throws IOException If the Piped Stream is already connected
     */
    public synchronized void connect(PipeInputStream stream) throws IOException {
        if (stream == null) {
            throw new NullPointerException();
        } else if (input != null || stream.connected) {
            throw new IOException("Already connected");
        }

        input = stream;
        // Resets the reader to empty so that the first write starts both pointers afresh.
        input.writePos = -1;
        input.readPos = 0;
        input.connected = true;
    }

    /**
     * Writes the specified single byte to this PipeOutputStream. Implements
     * the {@code write} method of {@code OutputStream}.
     * 写一个字节，实现OutputStream的write方法
     *
     * @param oneByte
     *            The byte to write
     * @throws IOException If there is a problem writing to the PipeInputStream
     * @see #connect(PipeInputStream)
     */
    @Override
    public void write(int oneByte) throws IOException {
        // A local copy makes the null check and the call use the same target.
        PipeInputStream dest = input;
        if (dest == null) {
            throw new IOException("Pipe not connected");
        }
        dest.receiveByte(oneByte);
    }

    @Override
    public void write(byte buffer[], int offset, int count) throws IOException {
        PipeInputStream dest = input;
        if (dest == null) {
            throw new IOException("Pipe not connected");
        }
        if (buffer == null) {
            throw new NullPointerException();
        } else if ((offset < 0) ||
                (offset > buffer.length) ||
                (count < 0) ||
                ((offset + count) > buffer.length) ||
                ((offset + count) < 0)) {
            throw new IndexOutOfBoundsException();
        } else if (count == 0) {
            return;
        }
        // The array is handed over by reference. Only the write pointer moves, and no bytes are
        // copied.
        dest.receiveBytes(buffer, offset, count);
    }

    /**
     * Wakes up readers waiting on the connected PipeInputStream.
     */
    @Override
    public synchronized void flush() throws IOException {
        if (input != null) {
            // notifyAll must be called while holding the reader's monitor, or it throws
            // IllegalMonitorStateException.
            synchronized (input) {
                input.notifyAll();
            }
        }
    }

    /**
     * Closes the PipeOutputStream. Implements the {@code close} method of
     * {@code OutputStream}. This is does NOT close the receiver end as the
     * receiver can still read from its buffer.
     * @throws IOException if an error occurs while closing the stream
     */
    @Override
    public void close() throws IOException {
        // Only marks the writer closed. The reader still gets bytes up to the write pointer, then
        // -1.
        if (input != null) {
            input.markWriterClosed();
        }
    }
}
