/*
 * Holds one byte range of a download and tracks how far writing has reached inside it; every field
 * except the current offset is fixed when the chunk is built.
 */
package com.ss.android.socialbase.downloader.model;

/** A byte range of a download (its chunk index), and how far it is written. */
public final class DownloadChunk {
    private final int id;
    private final int chunkIndex;
    private final long startOffset;
    private long currentOffset;
    private final long endOffset;

    public DownloadChunk(int id, int chunkIndex, long startOffset, long endOffset) {
        this.id = id;
        this.chunkIndex = chunkIndex;
        this.startOffset = startOffset;
        // A new chunk starts with nothing written. setCurrentOffset accepts any value, so the
        // caller must keep it between startOffset and endOffset.
        this.currentOffset = startOffset;
        this.endOffset = endOffset;
    }

    public int getId() {
        return id;
    }

    public int getChunkIndex() {
        return chunkIndex;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public long getCurrentOffset() {
        return currentOffset;
    }

    public void setCurrentOffset(long offset) {
        currentOffset = offset;
    }

    public long getEndOffset() {
        return endOffset;
    }
}
