/*
 * Reads a package file through a read-only memory map of the whole file, falling back to the
 * parent's RandomAccessFile reads when the map cannot serve a request. The inherited position
 * field stays the single cursor: the map's own position is realigned to it before each get and
 * advanced after.
 */
package com.tt.xs.miniapp.ttapkgdecoder.c;

import com.tt.xs.miniapphost.AppBrandLogger;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class MappedDataSource extends RandomAccessDataSource {

    private MappedByteBuffer buffer;

    public MappedDataSource(final File sourceFile) {
        super(sourceFile);
        // When mapping fails, buffer stays null and every later read ends up in the fallback
        // through the caught exception.
        if (file != null) {
            try {
                buffer = file.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, sourceFile.length());
            } catch (IOException e) {
                AppBrandLogger.e("MappedByteBufferDiskSource", e);
            }
        }
    }

    @Override
    public void readFully(byte[] buffer) throws IOException {
        try {
            // The parent's skip only moves position, so the map may lag behind and must be moved
            // to match.
            if (this.buffer.position() != position) {
                ((Buffer) this.buffer).position(position);
            }
            this.buffer.get(buffer);
            position += buffer.length;
        } catch (Exception e) {
            AppBrandLogger.eWithThrowable("MappedByteBufferDiskSource", "readFully", e);
            super.readFully(buffer);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            if (this.buffer.position() != position) {
                ((Buffer) this.buffer).position(position);
            }
            this.buffer.get(buffer, offset, length);
            position += length;
            // Reports the full length on success, since get either copies every requested byte or
            // throws.
            return length;
        } catch (Exception e) {
            AppBrandLogger.eWithThrowable("MappedByteBufferDiskSource", "read", e);
            return super.read(buffer, offset, length);
        }
    }
}
