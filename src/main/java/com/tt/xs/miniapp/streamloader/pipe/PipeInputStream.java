/*
 * Read end of a pipe whose bytes stay in the writer's array. receiveBytes moves writePos to an
 * absolute end index, and read takes bytes straight from that array under the stream's monitor.
 * read blocks in one-second waits until writePos passes readPos. It returns -1 once the writer is
 * marked closed or readPos reaches the array's length, and it gives up if the writing thread has
 * died. PipeOutputStream sets the connection fields and calls the receive and close methods.
 */
package com.tt.xs.miniapp.streamloader.pipe;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

/**
 * 管道输入流，直接共享写端传入的字节数组，读端按写指针读取。
 */

public final class PipeInputStream extends InputStream {
    /**
     * 管道缓冲区，用户从管道互通信息的中间区域。
     */
    protected byte buffer[];

    /**
     * reading读的指针
     */
    protected int readPos;

    /**
     * writing的指针。-1，如果是空的。
     */
    protected int writePos = -1;

    /**
     * 当管道连接后为true。
     */
    boolean connected;

    /**
     * 读线程，这是最后一个调用读
     */
    Thread readThread;

    /**
     * 写线程，这是最后一个调用写
     */
    Thread writeThread;

    /**
     * 如果写端关闭true
     */
    boolean writeClosed;

    /**
     * 如果读端关闭true
     */
    volatile boolean readClosed;

    /**
     * 接收一个字节：只推进写指针，字节本身不写入缓冲区。
     */
    protected synchronized void receiveByte(int oneByte) throws IOException {
        checkState();
        writeThread = Thread.currentThread();
        if (writePos < 0) {
            writePos = 0;
            readPos = 0;
        }
        writePos++;
        this.notifyAll();
    }

    synchronized void receiveBytes(byte buffer[], int offset, int byteCount)
            throws IOException {
        checkState();
        writeThread = Thread.currentThread();
        if (buffer != null)
            this.buffer = buffer;
        // target is an absolute end index, and writePos only moves forward, so a repeated or
        // shorter span changes nothing and wakes no one.
        int target = offset + byteCount;
        if (target > writePos) {
            writePos = target;
            this.notifyAll();
        }
    }

    /**
     * Shared by both receive methods: a closed end on either side, or a reader thread that has
     * died, rejects further data.
     */
    private void checkState() throws IOException {
        if (!connected) {
            throw new IOException("Pipe not connected"); 
        } else if (writeClosed || readClosed) {
            throw new IOException("Pipe closed");
        } else if (readThread != null && !readThread.isAlive()) {
            throw new IOException("Read end dead");
        }
    }

    /**
     * Notifies any waiters that the writer end has closed.
     */
    synchronized void markWriterClosed() {
        writeClosed = true;
        this.notifyAll();
    }

    @Override
    public synchronized int read() throws IOException {
        if (!connected) {
            throw new IOException("Pipe not connected");
        } else if (readClosed) {
            throw new IOException("Pipe closed");
        } else if (writeThread != null && !writeThread.isAlive() && !writeClosed && writePos < 0) {
            throw new IOException("Write end dead");
        }

        readThread = Thread.currentThread();
        if (buffer != null) {
            /* Read past the end of the buffer? */
            if (readPos >= buffer.length) {
                return -1;
            }
        }
        int tries = 2;
        // 写线程已结束时最多再等待两轮
        while (writePos < 0 || readPos >= writePos || buffer == null) {
            if (writeClosed) {
                /* Writer thread done, no more bytes available */
                return -1;
            } else if (writeThread != null && !writeThread.isAlive()) {
                // With tries starting at 2, a dead writer makes the loop throw on its third pass,
                // after two one-second waits.
                tries--;
                if (tries < 0) {
                    throw new IOException("Pipe broken");
                }
            }
            try {
                // Timed, so the dead-writer check runs again even if no notifyAll arrives.
                this.wait(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new InterruptedIOException();
            }
        }
        return buffer[readPos++] & 0xff;
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        if (buffer == null) {
            throw new NullPointerException();
        } else if (offset < 0 || length < 0 || length > buffer.length - offset) {
            throw new IndexOutOfBoundsException();
        } else if (length == 0) {
            return 0;
        }

        int currentOffset = offset;
        // Blocks for the first byte only, and the rest are copied from what is already available
        // without waiting: with length 10 and 4 more bytes past readPos, the call returns 5.
        int nextByte = read();

        if (nextByte < 0) {
            return -1;
        }

        buffer[currentOffset++] = (byte) nextByte;
        int availableBytes = length - 1;

        if (writePos > readPos && availableBytes > 0) {
            int availableBufferBytes = writePos - readPos;
            int remainingByteCount = (availableBufferBytes <= availableBytes) ? availableBufferBytes : availableBytes;

            System.arraycopy(this.buffer, readPos, buffer, currentOffset, remainingByteCount);
            readPos += remainingByteCount;
            return remainingByteCount + (currentOffset - offset);
        }

        return currentOffset - offset;
    }

    /**
     * 返回这个管道的可读字节数。
     */
    @Override
    public synchronized int available() throws IOException {
        if (writePos < 0) {
            return 0;
        } else {
            return writePos - readPos;
        }
    }

    /**
     * 关闭这个管道。
     */
    @Override
    public void close() throws IOException {
        // readClosed is volatile and set outside the lock, so later reads and receives throw, and
        // resetting writePos makes available return 0.
        readClosed = true;
        synchronized (this) {
            writePos = -1;
        }
    }
}
