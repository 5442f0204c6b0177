/*
 * Copies one directory tree from originFile to destinationFile and tracks the outcome in a status
 * field that another thread can change through tryAbort. execute moves the task from IDLE to
 * EXECUTING, walks the tree recursively through copyDirectory, and streams each file through
 * copyFile in 2048-byte chunks. copyFile checks status after every chunk, so an ABORT set from
 * elsewhere stops the copy. The result becomes DONE or FAIL unless an abort arrived first, in
 * which case ABORT stays in place.
 */
package com.tt.xs.miniapp.filetransfer

import android.os.SystemClock
import com.tt.xs.miniapphost.AppBrandLogger
import com.tt.xs.miniapphost.util.HostUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * 单个目录的转移任务
 *
 */
class DirTransferTask(
        val originFile: File,
        val destinationFile: File) {

    /**
     * Holds the last exception caught while copying or closing a stream; a later close failure
     * overwrites an earlier read or write failure.
     */
    var throwable: Throwable? = null
        @Synchronized get
        private set
    /**
     * Running total of bytes written across every file in the tree, added per chunk in copyFile;
     * it keeps what was counted for files copied before a failure or abort.
     */
    var bytesCopied: Long = 0
        @Synchronized get
        private set

    /**
     * Written by execute on the worker thread and by tryAbort from callers; execute checks for
     * ABORT before each of its own writes, so an abort is not replaced by DONE or FAIL.
     */
    var status =
            TaskStatus.IDLE
        @Synchronized get
        @Synchronized set

    fun execute() {
        // Checking for abort and switching to EXECUTING under one lock means a tryAbort that ran
        // first is seen here, and the task never starts copying.
        val aborted = synchronized(this) {
            if (!isAborted) {
                status = TaskStatus.EXECUTING
            }
            isAborted
        }
        if (aborted) {
            AppBrandLogger.i(TAG, "transfer task has been aborted")
            return
        }
        // A missing origin counts as a finished task, so its game is later treated as moved.
        if (!originFile.exists() && !isAborted) {
            status = TaskStatus.DONE
            return
        }
        try {
            val start = SystemClock.elapsedRealtime()
            val copySucc = copyDirectory(originFile, destinationFile)
            AppBrandLogger.e(TAG, "该任务话费时间: ", SystemClock.elapsedRealtime() - start)
            // An abort during the copy makes copyFile return false; checking here keeps ABORT
            // instead of turning it into FAIL.
            if (!isAborted) {
                status =
                        if (copySucc) TaskStatus.DONE else TaskStatus.FAIL
            } else {
                AppBrandLogger.e(TAG, "tansfer task abort while execting.")
            }
        } catch (e: Throwable) {
            AppBrandLogger.e(TAG, "tansfer task exception", e)
        }

    }

    private val isAborted: Boolean
        get() = status == TaskStatus.ABORT

    /**
     * Removes the partly or fully copied destination; delete errors are only printed, so the
     * caller carries on.
     */
    fun deleteDestination() {
        if (destinationFile.exists()) {
            try {
                HostUtils.delete(destinationFile)
            } catch (e: Throwable) {
                e.printStackTrace()
            }

        }
    }

    //已完成的任务返回 false，其余返回 true，未结束的任务会被中止
    @Synchronized
    fun tryAbort(): Boolean {
        when (status) {
            TaskStatus.DONE -> return false
            TaskStatus.IDLE, TaskStatus.EXECUTING -> {
                status = TaskStatus.ABORT
                return true
            }
            else -> {
            }
        }
        // FAIL and ABORT fall through to here and also report true, so only a DONE task counts as
        // finished.
        return true
    }

    /**
     * Recurses depth-first and creates each destination directory before its children. The first
     * child that fails stops the walk and returns false, so later siblings are not copied. A null
     * listing is treated as empty and counts as success.
     */
    private fun copyDirectory(source: File, destination: File): Boolean {
        if (source.isDirectory) {
            if (!destination.exists()) {
                destination.mkdirs()
            }
            val children = source.list()
            if (children != null)
                for (child in children) {
                    val srcFile = File(source, child)
                    val destFile = File(destination, child)
                    if (!copyDirectory(srcFile, destFile)) {
                        return false
                    }
                }
            return true
        } else {
            return copyFile(source, destination)
        }
    }

    //拷贝完成返回 true，被中止或出错返回 false
    private fun copyFile(file: File, file2: File): Boolean {
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        try {
            inputStream = FileInputStream(file)
            outputStream = FileOutputStream(file2)
            // Reading until read returns no bytes is the only path to true. Status is checked
            // after each 2048-byte chunk, so an abort takes effect within one chunk.
            val buf = ByteArray(2048)
            var len: Int
            do {
                len = inputStream.read(buf)
                if (len > 0) {
                    bytesCopied += len.toLong()
                    outputStream.write(buf, 0, len)
                } else {
                    return true
                }
            } while (status != TaskStatus.ABORT)
            // Reached only when status became ABORT mid-file; the partly written destination file
            // is left for deleteDestination.
            return false
        } catch (e: Exception) {
            AppBrandLogger.e(TAG, e)
            throwable = e
            return false
        } finally {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output close.
            try {
                inputStream?.close()
            } catch (e: Exception) {
                AppBrandLogger.e(TAG, e)
                throwable = e
            }
            try {
                outputStream?.close()
            } catch (e: Exception) {
                AppBrandLogger.e(TAG, e)
                throwable = e
            }
        }

    }

    companion object {
        private const val TAG = "DirTransferTask"
    }
}
