package com.tt.xs.miniapp.ttapkgdecoder;

import com.tt.xs.miniapp.ttapkgdecoder.c.DataSource2;
import com.tt.xs.miniapp.ttapkgdecoder.utils.DecodeException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads a ttapkg package from a data source and reports it to a DecodeListener.
 *
 * <p>Layout, integers little-endian: the magic "TPKG", the format version (1), the length and bytes
 * of an extra header, the file count, then per file the name's length and UTF-8 name, the data
 * offset from the start of the package and the data size; then the files' data at their offsets.
 *
 * <p>Events: onFileCount, onPackageReady with the whole index, then per file in offset order its
 * chunks (each names the file's whole buffer and the range just filled), onFileData when the
 * filter keeps the file whole, onFileComplete; finally onPackageEnd. Any failure ends with one
 * onError carrying a DecodeException code.
 */
public final class TTAPkgDecoder {
    public static final int MAGIC = 0x474b5054; // "TPKG" read little-endian
    public static final int VERSION = 1;
    private static final int CHUNK_SIZE = 16 * 1024;

    private final DataSource2 source;
    private final NameFilter keepWhole;
    private volatile boolean stopped;

    public TTAPkgDecoder(DataSource2 source, NameFilter keepWhole) {
        this.source = source;
        this.keepWhole = keepWhole;
    }

    /** Stops a running decode after the chunk in progress; no further events are sent. */
    public void stop() {
        stopped = true;
    }

    /** Reads only the header and the index; null when the source holds no ttapkg. */
    public static PackageIndex readIndex(DataSource2 source) {
        final PackageIndex[] found = new PackageIndex[1];
        final TTAPkgDecoder decoder = new TTAPkgDecoder(source, null);
        decoder.decode(new DecodeListener() {
            @Override
            public void onError(int errCode, String msg) {
            }

            @Override
            public void onPackageReady(int fileCount, PackageIndex index) {
                found[0] = index;
                decoder.stop();
            }

            @Override
            public void onFileData(PkgFile file, byte[] data) {
            }

            @Override
            public void onFileChunk(PkgFile file, byte[] chunk, int offset, int length) {
            }

            @Override
            public void onFileComplete(PkgFile file, byte[] data) {
            }

            @Override
            public void onPackageEnd(PackageIndex index) {
            }

            @Override
            public void onFileCount(int count) {
            }
        });
        return found[0];
    }

    public void decode(DecodeListener listener) {
        try {
            source.start();
            long position = 0;
            if (source.readInt() != MAGIC) {
                throw new DecodeException(DecodeException.CODE_PKG_FILE_INVALID);
            }
            if (source.readInt() != VERSION) {
                throw new DecodeException(DecodeException.CODE_UNSUPPORT_TTAPKG_VERSION);
            }
            int extraLength = source.readInt();
            checkLength(extraLength);
            source.skip(extraLength);
            int count = source.readInt();
            checkLength(count);
            position += 16 + extraLength;
            listener.onFileCount(count);

            PackageIndex index = new PackageIndex(null);
            for (int i = 0; i < count; i++) {
                int nameLength = source.readInt();
                checkLength(nameLength);
                String name = source.readUtf8(nameLength);
                int offset = source.readInt();
                int size = source.readInt();
                if (offset < 0 || size < 0) {
                    throw new DecodeException(DecodeException.CODE_PKG_FILE_OFFSET_WRONG);
                }
                index.addFile(new PkgFile(name, offset, size));
                position += 12 + nameLength;
            }
            listener.onPackageReady(count, index);

            List<PkgFile> files = new ArrayList<>(index.getFiles());
            Collections.sort(files, (a, b) -> Integer.compare(a.getOffset(), b.getOffset()));
            for (PkgFile file : files) {
                if (stopped) {
                    return;
                }
                if (file.getOffset() < position) {
                    throw new DecodeException(DecodeException.CODE_PKG_FILE_OFFSET_WRONG);
                }
                source.skip(file.getOffset() - position);
                byte[] data = new byte[file.getSize()];
                int filled = 0;
                while (filled < data.length) {
                    if (stopped) {
                        return;
                    }
                    int read = source.read(data, filled, Math.min(CHUNK_SIZE, data.length - filled));
                    if (read < 0) {
                        throw new DecodeException(DecodeException.CODE_PKG_FILE_OFFSET_WRONG);
                    }
                    listener.onFileChunk(file, data, filled, read);
                    filled += read;
                }
                position = (long) file.getOffset() + data.length;
                if (keepWhole != null && keepWhole.filter(file.getFileName())) {
                    listener.onFileData(file, data);
                }
                listener.onFileComplete(file, data);
            }
            listener.onPackageEnd(index);
        } catch (DecodeException e) {
            listener.onError(e.getErrorCode(), String.valueOf(e.getCause() != null ? e.getCause() : e));
        } catch (IOException | RuntimeException e) {
            listener.onError(DecodeException.CODE_UNKNOWN, String.valueOf(e));
        } finally {
            source.close();
        }
    }

    private void checkLength(int length) throws DecodeException {
        long total = source.length();
        if (length < 0 || (total > 0 && length > total)) {
            throw new DecodeException(DecodeException.CODE_PKG_FILE_INVALID);
        }
    }
}
