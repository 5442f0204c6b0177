/*
 * Feeds one local file to the uploader through TTMediaDataReader using random access. open opens
 * videoPath read-only on first use and caches its length in fileSize. read seeks to each requested
 * offset, and getValue reports that length for key readerKey. close releases the handle and resets
 * fileSize, so a later open reopens the file. fileSize doubles as the opened flag, and fileIndex
 * never selects a file.
 */
package com.dallaren.android.uploader.video

import com.dallaren.android.log.LogDelegator
import com.ss.ttuploader.TTMediaDataReader

import java.io.File
import java.io.RandomAccessFile

class VideoMediaDataReader(private val videoPath: String) : TTMediaDataReader {
    private var randomAccessFile: RandomAccessFile? = null
    private var fileSize = 0L
    private var readerKey = 0
    private var mFile: File? = null

    override fun open(fileIndex: Int): Int {
        LogDelegator.e("TTMediaDataReader", String.format("open:%d", fileIndex))
        // A positive fileSize means the file is already open, so repeated calls return 1 without
        // reopening. An empty file leaves fileSize at 0, so the file is opened again on every
        // call.
        if (fileSize > 0L) {
            return 1
        } else {
            mFile = File(videoPath)
            mFile?.let {
                if (it.exists() && it.isFile) {
                    try {
                        // Opened read-only; only reading is needed.
                        randomAccessFile = RandomAccessFile(it, "r")
                    } catch (ex: Throwable) {
                        randomAccessFile = null
                        return -1
                    }
                    fileSize = it.length()
                    return 1
                }
            }
            // The result is -1 when the path is missing or is not a regular file.
            return -1
        }
    }

    override fun read(fileIndex: Int, offset: Long, data: ByteArray, size: Int): Int {
        randomAccessFile?.let {
            // Offsets at or past the cached length return 0 bytes. Otherwise the count comes from
            // RandomAccessFile.read, which can be less than size, or -1 at end of file.
            if (offset >= fileSize) {
                return 0
            } else {
                return try {
                    it.seek(offset)
                    it.read(data, 0, size)
                } catch (e: Throwable) {
                    LogDelegator.e("TTMediaDataReader", e, "read")
                    -1
                }
            }
        }
        // This is reached only when no handle is open, either because open never succeeded or
        // because close ran.
        return -1
    }

    override fun getValue(fileIndex: Int, key: Int): Long {
        if (fileSize <= 0L) {
            open(fileIndex)
        }
        // readerKey is 0, so only key 0 returns the size; every other key gets 0.
        return if (key == readerKey) {
            LogDelegator.d("TTMediaDataReader", String.format("getValue: %d", fileSize))
            fileSize
        } else {
            0
        }
    }

    override fun close(fileIndex: Int): Int {
        try {
            randomAccessFile?.close()
        } catch (e: Throwable) {
            LogDelegator.e("TTMediaDataReader", e, "close")
        }
        randomAccessFile = null
        fileSize = 0L
        return 0
    }

}
