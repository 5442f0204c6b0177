/* Stand-in for the uploader SDK (com.ss.ttuploader): reads the video to upload; getValue(index, 0) is its size. */
package com.ss.ttuploader;

public interface TTMediaDataReader {
    int open(int fileIndex);

    int read(int fileIndex, long offset, byte[] data, int size);

    long getValue(int fileIndex, int key);

    int close(int fileIndex);
}
