/*
 * Creates directories and files on demand and reports the outcome as a Boolean rather than
 * throwing. It also sums the byte sizes in a file tree and checks for a regular file while holding
 * a shared lock.
 */
package com.melbelor.android.edu.resourcemanager.utils

import java.io.File

object FileUtils {
    @JvmField
    val lock = Object()

    fun ensureDirectory(file: File): Boolean {
        if (file.exists()) {
            return file.isDirectory
        }
        return try {
            file.mkdirs()
        } catch (e: Exception) {
            false
        }
    }

    fun ensureFile(file: File): Boolean {
        if (file.exists()) {
            return file.isFile
        }
        if (!ensureDirectory(file.parentFile)) {
            return false
        }
        return try {
            file.createNewFile()
        } catch (e: Exception) {
            false
        }
    }

    fun getTotalSize(file: File): Long {
        // walkBottomUp includes the starting file itself, so a plain file yields its own length
        // and directories add 0.
        return file.walkBottomUp().sumOf { if (it.isFile) {
            it.length()
        } else {
            0L
        } }
    }

    fun isExistingFile(file: File): Boolean {
        synchronized(lock) {
            return file.exists() && file.isFile
        }
    }
}
