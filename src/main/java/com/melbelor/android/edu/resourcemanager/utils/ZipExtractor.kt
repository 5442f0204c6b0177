/*
 * Extracts a zip archive into a target directory with either java.util.zip.ZipFile or a streaming
 * Commons Compress reader, chosen by the mutable unzipMethod field. Both readers follow the same
 * path. They create the target directory, then resolve each entry under it and reject any entry
 * that escapes it. Each kept entry becomes a directory or a file whose bytes are copied in. Any
 * failure returns false, and entries already written stay on disk.
 */
package com.melbelor.android.edu.resourcemanager.utils

import com.melbelor.android.edu.resourcemanager.api.UnzipMethod
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream
import java.io.BufferedInputStream
import java.io.File
import java.util.zip.ZipFile

object ZipExtractor {
    @JvmField
    var unzipMethod = UnzipMethod.SMART

    fun unzip(archiveFile: File, targetDir: File): Boolean {
        return when (unzipMethod) {
            UnzipMethod.FILE -> {
                unzipWithZipFile(archiveFile, targetDir)
            }
            UnzipMethod.STREAM -> {
                unzipWithStream(archiveFile, targetDir)
            }
            UnzipMethod.SMART -> {
                // Falls back to the stream reader when the ZipFile reader reports failure or throws
                try {
                    if (unzipWithZipFile(archiveFile, targetDir)) {
                        return true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The stream pass reuses targetDir without clearing it, so files from a partial
                // first pass are overwritten or left in place.
                try {
                    if (unzipWithStream(archiveFile, targetDir)) {
                        return true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return false
            }
        }
    }

    private fun unzipWithZipFile(archiveFile: File, targetDir: File): Boolean {
        // Opening ZipFile may throw; SMART catches this, while FILE mode lets it propagate to the
        // caller.
        ZipFile(archiveFile).use { zip ->
            if (!FileUtils.ensureDirectory(targetDir)) {
                return false
            }
            zip.entries().asSequence().forEach { entry ->
                val entryDest = File(targetDir, entry.name)
                // Rejects entry names such as ../x that resolve outside targetDir, and one such
                // entry aborts the whole extraction.
                if (!isInsideDirectory(targetDir, entryDest)) {
                    return false
                }

                if (entry.isDirectory) {
                    if (!FileUtils.ensureDirectory(entryDest)) {
                        return false
                    }
                } else {
                    if (!FileUtils.ensureFile(entryDest)) {
                        return false
                    }
                    try {
                        zip.getInputStream(entry).use { input ->
                            entryDest.outputStream().use { output ->
                                input.copyTo(output, 8 * 1024)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return false
                    }
                }
            }
        }
        return true
    }

    private fun unzipWithStream(archiveFile: File, targetDir: File): Boolean {
        // Reads local headers sequentially. The arguments set UTF-8 for entry names, turn off
        // Unicode extra fields and allow stored entries with data descriptors.
        ZipArchiveInputStream(
            BufferedInputStream(
                archiveFile.inputStream()
            ),
            Charsets.UTF_8.name(),
            false,
            true
        ).use { zipArchiveInputStream ->
            if (!FileUtils.ensureDirectory(targetDir)) {
                return false
            }
            while (true) {
                val zipArchiveEntry = zipArchiveInputStream.nextEntry ?: break
                val entryDestination = File(targetDir, zipArchiveEntry.name)
                if (!isInsideDirectory(targetDir, entryDestination)) {
                    return false
                }
                if (zipArchiveEntry.isDirectory) {
                    if (!FileUtils.ensureDirectory(entryDestination)) {
                        return false
                    }
                } else {
                    if (!FileUtils.ensureFile(entryDestination)) {
                        return false
                    }
                    try {
                        // copyTo on the archive stream reads only to the end of the current entry,
                        // after which nextEntry advances.
                        entryDestination.outputStream().use { output ->
                            zipArchiveInputStream.copyTo(output, 8 * 1024)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return false
                    }
                }
            }
        }
        return true
    }

    private fun isInsideDirectory(baseDir: File, file: File): Boolean {
        // Canonical paths resolve ".." and symlinks before the comparison.
        val basePath = baseDir.canonicalFile.path
        val filePath = file.canonicalFile.path
        if (filePath == basePath) {
            return true
        }
        // The trailing separator stops a sibling such as /data/out2 from matching the base
        // /data/out.
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return filePath.startsWith(prefix)
    }
}
