/*
 * Feeds package files to readers while they are still being decoded. Each file name maps to an
 * entry holding a connected pipe pair, and write records how far the decoded bytes reach. One
 * background handler thread then copies those bytes into the pipe. Writes for a name with no entry
 * are dropped, so open must come first. closeFile posts the writer's close onto the same queue,
 * behind any pending flushes.
 */
package com.tt.xs.miniapp.streamloader.pipe;

import android.os.Handler;
import android.os.HandlerThread;

import com.tt.xs.miniapp.ttapkgdecoder.PkgFile;
import com.tt.xs.miniapp.util.HandlerUtils;
import com.tt.xs.miniapphost.util.HostUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

public final class PipeCache {
    private ConcurrentHashMap<String, CacheEntry> entries = new ConcurrentHashMap<String, CacheEntry>();
    Handler handler;

    public PipeCache() {
        HandlerThread thread = new HandlerThread("StreamCache");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void write(PkgFile pkgFile, byte[] buffer, int offset,
                      int byteCount) {
        CacheEntry entry = entries.get(pkgFile.getFileName());
        if (entry == null) {
            return;
        }
        entry.write(buffer, offset, byteCount);
    }

    public CacheEntry open(PkgFile src, byte[] bytes) {
        try {
            String name = src.getFileName();
            CacheEntry entry = entries.get(name);
            if (entry == null) {
                entry = new CacheEntry(name);
                // The pipe is created before the entry is published, so a reader never sees it
                // without streams.
                entry.init(bytes);
                // putIfAbsent settles a race between two openers: the loser's new entry is thrown
                // away, and the winner's entry is returned after getting a pipe if it lacks one.
                CacheEntry concurrent = entries.putIfAbsent(name, entry);
                if (concurrent != null) {
                    concurrent.init(bytes);
                    return concurrent;
                }

                entry.init(bytes);
                return entry;
            } else {
                entry.init(bytes);
                return entry;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public InputStream getStream(PkgFile pkgFile) {
        String name = pkgFile.getFileName();
        CacheEntry entry = entries.get(name);
        if (entry == null) {
            entry = open(pkgFile, null);
        }
        if (entry == null) {
            return null;
        }
        // start succeeds only for the first caller on an entry that is not closed, so a second
        // getStream for the same file returns null rather than a second reader on the same pipe.
        if (entry.start()) {
            return entry.stream;
        } else {
            return null;
        }
    }

    void release() {
        if (handler != null) {
            HandlerUtils.quitLooper(handler);
            handler = null;
        }
    }

    public void closeFile(PkgFile pkgFile) {
        String name = pkgFile.getFileName();
        CacheEntry entry = entries.get(name);
        if (entry == null) {
            // An entry is made and marked prepared even for a file never opened, so a later
            // getStream finds it and returns null instead of a stream that never ends.
            entry = new CacheEntry(name);
            entry.start();

            CacheEntry concurrent = entries.putIfAbsent(name, entry);
            if (concurrent != null) {
                entry = concurrent;
            }
        }

        if (entry != null) {
            entry.close();
        }
    }

    final class CacheEntry {
        PipeInputStream stream;
        PipeOutputStream pipeOut;

        boolean prepared;
        boolean isClosed;

        String name;

        volatile int flushed;
        volatile int writeEnd;
        byte[] bytes;

        CacheEntry(String name) {
            this.name = name;
        }

        synchronized boolean start() {
            if (isClosed || prepared) {
                return false;
            }
            prepared = true;
            // Pushes anything written before the reader arrived, since write only flushes once
            // prepared is set.
            flush();
            return true;
        }

        synchronized void close() {
            if (isClosed) {
                return;
            }
            isClosed = true;

            if (pipeOut != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        HostUtils.close(pipeOut);
                    }
                });
            }
        }

        synchronized void init(byte[] bytes) throws IOException {
            if (pipeOut == null) {
                stream = new PipeInputStream();
                pipeOut = new PipeOutputStream(stream);
            }
        }

        synchronized void write(byte[] buffer, int offset, int byteCount) {
            if (isClosed) {
                return;
            }
            // Only the array reference and end index are kept, and flushed and writeEnd are
            // absolute positions in it: write(buf, 0, 100) then write(buf, 100, 50) move writeEnd
            // to 100 then 150, and the flushes send 0..100 then 100..150.
            this.bytes = buffer;
            writeEnd = offset + byteCount;
            if (prepared) {
                flush();
            }
        }

        // 在处理线程上把尚未写出的部分送入管道
        private void flush() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (flushed < writeEnd) {
                        try {
                            // writeEnd is read once, so a write landing during the pipe call
                            // cannot change the span between computing the length and advancing
                            // flushed.
                            int end = writeEnd;
                            pipeOut.write(bytes, flushed, end - flushed);
                            flushed = end;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
