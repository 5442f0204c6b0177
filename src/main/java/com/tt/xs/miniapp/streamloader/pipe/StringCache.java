/*
 * Caches one decoded String per name, decoding with the platform default charset only on the first
 * request. Later calls return the first text even if given different bytes.
 */
package com.tt.xs.miniapp.streamloader.pipe;

import java.util.concurrent.ConcurrentHashMap;

public final class StringCache {
    private ConcurrentHashMap<String, Entry> entries = new ConcurrentHashMap<String, Entry>();

    public String getOrCreate(String name, byte[] bytes) {
        Entry entry = entries.get(name);
        if (entry == null) {
            entry = new Entry();
            entry.bytes = bytes;
            entry.text = new String(bytes);
            entries.put(name, entry);
        }
        return entry.text;
    }

    final class Entry {
        byte[] bytes;
        String text;
    }

}
