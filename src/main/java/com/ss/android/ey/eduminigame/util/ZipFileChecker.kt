/*
 * Tells whether a file looks like a ZIP archive by comparing its first four bytes with two
 * signatures. A null file, a directory, an unopenable file or a file shorter than four bytes gives
 * false.
 */
package com.ss.android.ey.eduminigame.util

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

object ZipFileChecker {
    /**
     * Only a match at offset zero counts, and no later position in the file is searched.
     */
    private val LOCAL_FILE_HEADER_SIGNATURE = byteArrayOf(0x50, 0x4B, 0x03, 0x04)
    private val END_OF_CENTRAL_DIR_SIGNATURE = byteArrayOf(0x50, 0x4B, 0x05, 0x06)

    fun isZipFile(file: File?): Boolean {
        file ?: return false
        if (file.isDirectory) return false

        val inputStream: InputStream = try {
            FileInputStream(file)
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }

        return try {
            val buffer = ByteArray(4)
            // A short read of fewer than four bytes is treated as not a ZIP.
            val bytesRead = inputStream.read(buffer, 0, 4)
            if (bytesRead == 4) {
                LOCAL_FILE_HEADER_SIGNATURE.contentEquals(buffer) || END_OF_CENTRAL_DIR_SIGNATURE.contentEquals(buffer)
            } else {
                false
            }
        } catch (e: IOException) {
            e.printStackTrace()
            false
        } finally {
            // Close errors are ignored so they cannot change the result already chosen.
            try {
                inputStream.close()
            } catch (e: IOException) {
            }
        }
    }
}
