/*
 * Reads a local file through RandomAccessFile with its own int cursor: every read seeks to
 * position first and then advances it by what was read, so skip can move the cursor without
 * touching the file. The file is opened read-only in the constructor, and start only checks that
 * it opened. Progress listeners are ignored.
 */
package com.tt.xs.miniapp.ttapkgdecoder.c;

import com.tt.xs.miniapp.ttapkgdecoder.utils.DecodeException;
import com.tt.xs.miniapp.ttapkgdecoder.utils.ProgressTracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomAccessDataSource extends BaseDataSource {

    RandomAccessFile file;
    /**
     * Shared with subclasses, which read and advance it too.
     */
    protected int position;

    public RandomAccessDataSource(final File sourceFile){
        try {
            // If the file cannot be opened, file stays null and start reports the failure.
            file = new RandomAccessFile(sourceFile,"r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start() throws DecodeException {
        if (file == null) {
            throw new DecodeException(DecodeException.CODE_FILE_NOT_FOUND);
        }
    }

    @Override
    public void close() {
        try {
            if (file != null) {
                file.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void readFully(byte[] buffer) throws IOException {
        // Seeking on every read keeps results correct after skip or after a subclass has moved
        // position.
        file.seek(position);
        file.readFully(buffer);
        // Advanced only after readFully succeeds; on EOFException the cursor stays where it was.
        position += buffer.length;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException{
        file.seek(position);
        int read = file.read(buffer, offset, length);
        // At end of file read returns -1, which is not added to the cursor.
        if (read > 0) {
            position += read;
        }
        return read;
    }

    @Override
    public void skip(long bytes) {
        // No bounds check: skipping past the end makes later reads return -1 or throw
        // EOFException.
        position += bytes;
    }

    @Override
    public void setListener(ProgressTracker.ProgressListener listener) {

    }

    @Override
    public long length() {
        try {
            return file.length();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 0 is returned when the size cannot be read, the same value readUtf8 treats as unknown.
        return 0;
    }
}
