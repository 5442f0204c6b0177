/*
 * Describes one file in a package by name, offset and size, and writes its bytes from a stream
 * into a directory. extractTo resolves the name under the directory and refuses any path that
 * lands outside it. It then replaces any existing file and copies the stream in 8 KB blocks
 * through an Okio sink.
 */
package com.tt.xs.miniapp.ttapkgdecoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSink;
import okio.Okio;

public final class PkgFile {
    private final String fileName;
    private int offset;
    private int size;

    public PkgFile(String fileName, int offset, int size) {
        this.fileName = fileName;
        this.offset = offset;
        this.size = size;
    }

    public String getFileName() {
        return this.fileName;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getSize() {
        return this.size;
    }

    public void extractTo(File file, InputStream inputStream) {
        // Nothing is written when the directory does not exist; the method just returns.
        if (file.exists()) {
            File target = new File(file, this.fileName);
            BufferedSink sink = null;

            try {
                // Canonical paths resolve "..", so a name like "../x.js" that leaves the directory
                // is skipped.
                if (!isInside(file, target)) {
                    return;
                }
                // Creates missing parent folders for nested names like "pages/a.js" and deletes
                // any old file so createNewFile can succeed; if it still returns false, nothing is
                // copied.
                target.getParentFile().mkdirs();
                target.delete();
                if (target.createNewFile()) {
                    sink = Okio.buffer(Okio.sink(target));
                    byte[] buf = new byte[8192];

                    // Copies until the stream returns -1, and neither offset nor size limits the
                    // copy, so the stream's end decides how much is written; the stream is not
                    // closed here and stays with the caller.
                    for (int len = 0; (len = inputStream.read(buf, 0, 8192)) != -1; ) {
                        sink.write(buf, 0, len);
                    }

                    sink.flush();

                    return;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                // After an IOException with the file open, the partial file is deleted; IO errors
                // are printed rather than thrown, so the caller gets no failure signal.
                if (sink != null) {
                    target.delete();
                }
            } finally {
                try {
                    if (sink != null) {
                        sink.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

    }

    private static boolean isInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The trailing separator stops a sibling like "/data/pkg2" from passing as inside
        // "/data/pkg".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }

    @Override
    public String toString() {
        return "TTAPkgFile{fileName='" + this.fileName + '\'' + ", offset=" + this.offset + ", size=" + this.size + '}';
    }
}
