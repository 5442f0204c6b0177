package com.bytedance.rpc.serialize;

/**
 * One piece of a request body: its bytes and content type, and for a multipart body the part's
 * name and file name.
 */
public final class DataPart {
    private final String name;
    private final String contentType;
    private final byte[] data;
    private final String fileName;

    public DataPart(String name, String contentType, byte[] data, String fileName) {
        this.name = name;
        this.contentType = contentType;
        this.data = data;
        this.fileName = fileName;
    }

    public String getName() {
        return name;
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] getData() {
        return data;
    }

    public String getFileName() {
        return fileName;
    }
}
