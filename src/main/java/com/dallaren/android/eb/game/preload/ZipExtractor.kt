/*
 * Extracts a zip archive into a directory using the reader chosen by unzipMethod. FILE uses the
 * random-access ZipFile reader, STREAM the sequential commons-compress ZipArchiveInputStream, and
 * SMART tries the first and falls back to the second when it returns false. Both readers walk
 * every entry, reject names containing ../, create directories and files through FileUtil, and
 * copy each file's bytes into place, returning false at the first failure. Files written before a
 * failure stay on disk. Each method first offers the call to the hotfix redirect.
 */
package com.dallaren.android.eb.game.preload

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.melbelor.android.edu.resourcemanager.api.UnzipMethod
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipFile
import kotlin.text.Charsets
import org.apache.commons.compress.archivers.ArchiveEntry
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream

object ZipExtractor {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * SMART is the starting mode, and nothing in this object reassigns the private field, so unzip
     * takes the SMART branch unless the redirect intercepts.
     */
    private var unzipMethod: UnzipMethod = UnzipMethod.SMART

    fun unzip(zipFile: File, unzipDir: File): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(zipFile, unzipDir), this, changeQuickRedirect, false, 3171)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        } else {
            return when (unzipMethod) {
                // In this branch and under STREAM, exceptions such as ZipFile failing to open the
                // archive reach the caller instead of becoming false.
                UnzipMethod.FILE -> unzipByFile(zipFile, unzipDir)
                UnzipMethod.STREAM -> unzipByStream(zipFile, unzipDir)
                // Try the random-access reader first, then fall back to streaming
                UnzipMethod.SMART -> try {
                    if (unzipByFile(zipFile, unzipDir)) {
                        true
                    } else {
                        unzipByStream(zipFile, unzipDir)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }
        }
    }

    private fun unzipByFile(zipFile: File, unzipDir: File): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(zipFile, unzipDir), this, changeQuickRedirect, false, 3170)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        } else {
            // use closes the ZipFile even on the return statements inside the lambda, since they
            // are non-local returns from an inline block.
            return ZipFile(zipFile).use { zip ->
            if (!FileUtil.ensureDirectory(unzipDir)) {
                return false
            } else {
                for (zipEntry in zip.entries().iterator().asSequence()) {
                    val file = File(unzipDir, zipEntry.name)
                    // Reject entries that would escape the target directory
                    if (zipEntry.name.contains("../")) {
                        return false
                    }

                    if (zipEntry.isDirectory) {
                        if (!FileUtil.ensureDirectory(file)) {
                            return false
                        }
                    } else {
                        // ensureFile creates missing parent directories, so an archive that lists
                        // a file without its directory entry still extracts. An existing file is
                        // kept and then truncated by FileOutputStream.
                        if (!FileUtil.ensureFile(file)) {
                            return false
                        }

                        try {
                            zip.getInputStream(zipEntry).use { input ->
                                FileOutputStream(file).use { output ->
                                    input.copyTo(output, 8192)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return false
                        }
                    }
                }

                return true
            }
            }
        }
    }

    private fun unzipByStream(zipFile: File, unzipDir: File): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(zipFile, unzipDir), this, changeQuickRedirect, false, 3172)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        } else {
            // Entry names are decoded as UTF-8, Unicode extra fields are ignored, and stored
            // entries that use a data descriptor are accepted.
            val input = ZipArchiveInputStream(BufferedInputStream(FileInputStream(zipFile)), Charsets.UTF_8.name(), false, true)
            if (!FileUtil.ensureDirectory(unzipDir)) {
                // The stream is closed by hand here because the use block only starts below.
                input.close()
                return false
            }

            return input.use {
                var entry: ArchiveEntry? = input.nextEntry
                while (entry != null) {
                    val file = File(unzipDir, entry.name)
                    // Reject entries that would escape the target directory
                    if (entry.name.contains("../")) {
                        return false
                    }

                    if (entry.isDirectory) {
                        if (!FileUtil.ensureDirectory(file)) {
                            return false
                        }
                    } else {
                        if (!FileUtil.ensureFile(file)) {
                            return false
                        }

                        try {
                            // copyTo reads the archive stream only up to the end of the current
                            // entry, and nextEntry then moves on to the next one.
                            FileOutputStream(file).use { output ->
                                input.copyTo(output, 8192)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return false
                        }
                    }
                    // nextEntry returns null past the last entry, which ends the loop with a
                    // result of true.
                    entry = input.nextEntry
                }
                true
            }
        }
    }
}
