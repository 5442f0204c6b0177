/*
 * Small file-system helpers used by the zip extractor. ensureFile and ensureDirectory create a
 * path if it is absent and report whether it now has the wanted kind, and copy moves a file or
 * directory tree to a new place. ensureFile relies on ensureDirectory for the parent. Each method
 * first hands the call to the hotfix redirect and returns its result when supported.
 */
package com.dallaren.android.eb.game.preload

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.log.LogDelegator
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object FileUtil {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private val LOCK = Any()

    fun ensureFile(file: File): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(file), this, changeQuickRedirect, false, 3133)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        } else {
            // An existing path succeeds only if it is a regular file; a directory of that name
            // yields false rather than being replaced.
            if (file.exists()) {
                return file.isFile
            } else {
                // Parent directories are created first because createNewFile fails when they are
                // missing.
                if (!ensureDirectory(file.parentFile)) {
                    return false
                } else {
                    try {
                        // createNewFile returns false if the file appeared after the exists check;
                        // I/O and security exceptions also give false.
                        return file.createNewFile()
                    } catch (e: Exception) {
                        return false
                    }
                }
            }
        }
    }

    fun ensureDirectory(file: File): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(file), this, changeQuickRedirect, false, 3134)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        } else if (file.exists()) {
            return file.isDirectory
        } else {
            try {
                return file.mkdirs()
            } catch (e: Exception) {
                return false
            }
        }
    }

    /**
     * Recursively mirrors a directory tree. Each regular file is moved with renameTo, so on
     * success the source no longer holds it. The bytes are copied only when renaming fails, and
     * that path leaves the source in place.
     */
    fun copy(sourceLocation: File, targetLocation: File) {
        if (PatchProxy.proxy(arrayOf<Any?>(sourceLocation, targetLocation), this, changeQuickRedirect, false, 3135).isSupported) {
            return
        } else {
            LogDelegator.d("copyDirectory", "sourceLocation=" + sourceLocation.absolutePath + ", targetLocation=" + targetLocation.absolutePath)
            if (sourceLocation.isDirectory) {
                if (!targetLocation.exists()) {
                    // mkdir creates one level only, so the target's parent must already exist; the
                    // recursion creates each subdirectory before its contents.
                    targetLocation.mkdir()
                }

                val children = sourceLocation.list()
                // list() returns null when the directory cannot be read, and then nothing below it
                // is copied.
                if (children != null) {
                    for (child in children) {
                        copy(File(sourceLocation, child), File(targetLocation, child))
                    }
                }
            } else if (!sourceLocation.renameTo(targetLocation)) {
                // Rename failed (e.g. across file systems), copy the bytes instead
                val fis = FileInputStream(sourceLocation)
                try {
                    val fos = FileOutputStream(targetLocation)
                    try {
                        val buf = ByteArray(4096)

                        while (true) {
                            val i = fis.read(buf)
                            // read returns -1 at end of input, which ends the loop; the finally
                            // blocks close both streams.
                            if (i <= 0) {
                                break
                            }

                            fos.write(buf, 0, i)
                        }
                    } finally {
                        fos.close()
                    }
                } finally {
                    fis.close()
                }
            }
        }
    }
}
