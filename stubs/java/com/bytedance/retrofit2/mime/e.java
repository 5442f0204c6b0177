/*
 * Stand-in for TTNet's retrofit (com.bytedance.retrofit2), an outside SDK no registry serves.
 */
package com.bytedance.retrofit2.mime;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A body held as bytes, with a content type and, as a multipart part, a file name. */
public class e implements TypedInput, g {
    private final String mimeType;
    private final byte[] bytes;
    private final String fileName;

    public e(String mimeType, byte[] bytes) {
        this(mimeType, bytes, null);
    }

    public e(String mimeType, byte[] bytes, String fileName) {
        this.mimeType = mimeType == null ? "application/unknown" : mimeType;
        this.bytes = bytes == null ? new byte[0] : bytes;
        this.fileName = fileName;
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public String fileName() {
        return fileName;
    }

    @Override
    public String mimeType() {
        return mimeType;
    }

    @Override
    public long length() {
        return bytes.length;
    }

    @Override
    public InputStream in() {
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(bytes);
    }
}
