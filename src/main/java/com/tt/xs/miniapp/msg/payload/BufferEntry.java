/*
 * Holds one named byte buffer, pairing a string key with a ByteBuffer. ResponseMessages keeps
 * lists of these.
 */
package com.tt.xs.miniapp.msg.payload;

import java.nio.ByteBuffer;

public final class BufferEntry {
    public ByteBuffer value;
    public String key;

    public BufferEntry(String key, ByteBuffer value) {
        this.key = key;
        this.value = value;
    }
}
