/*
 * Builds typed reads on top of the readFully and length methods that subclasses supply: a
 * four-byte little-endian int and a UTF-8 string of a given byte count.
 */
package com.tt.xs.miniapp.ttapkgdecoder.c;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public abstract class BaseDataSource implements DataSource2 {

    @Override
    public final int readInt() throws IOException {
        byte[] b = new byte[4];
        readFully(b);
        // Masking with 0xff stops sign extension; bytes 0x2A 0x01 0x00 0x00 give 42 + 256 = 298.
        return (b[0] & 0xff) |
                ((b[1] & 0xff) << 8) |
                ((b[2] & 0xff) << 16) |
                ((b[3] & 0xff) << 24);
    }

    @Override
    public final String readUtf8(long size) throws IOException {
        if (size < 0 || size > Integer.MAX_VALUE) {
            throw new IOException("invalid string length: " + size);
        }
        long total = length();
        // A length of 0 means unknown, so the bound check is skipped; the check compares with the
        // whole source, not the bytes still left.
        if (total > 0 && size > total) {
            throw new IOException("string length " + size + " exceeds source length " + total);
        }
        byte[] b = new byte[(int) size];
        readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }
}
