/*
 * Copies, renames, reads and unpacks files on local storage and from app assets. Most helpers
 * catch failures, log them through LogDelegator and return false. The File-based copyFile and the
 * text readers let exceptions reach the caller instead. unzip writes a _success marker only after
 * every entry is extracted and treats an existing marker as already done. getFileSizeType sorts
 * files into three buckets by byte length.
 */
package com.dallaren.android.resource

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dallaren.android.log.LogDelegator
import org.apache.commons.compress.archivers.ArchiveEntry
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * <p>
 * 文件工具类
 */
object FileUtils {
    private const val TAG = "FileUtils"

    // 默认
    const val DEFAULT = 0

    /**
     * Works only when the source is an existing regular file; the result of renameTo is returned
     * as is, and any exception is logged and turned into false.
     */
    @JvmStatic
    fun renameFile(srcPath: String, dstPath: String): Boolean {
        val src = File(srcPath)
        if (src.isFile && src.exists()) {
            val dst = File(dstPath)
            return try {
                src.renameTo(dst)
            } catch (tr: Exception) {
                LogDelegator.e(TAG, tr, "renameFile error: $srcPath -> $dstPath")
                false
            }
        }
        return false
    }

    /**
     * 文件拷贝
     *
     * @param srcPath 文件实际存储路劲
     * @param dstPath 文件保存路劲
     * @return 是否拷贝成功
     */
    @JvmStatic
    fun copyFile(srcPath: String, dstPath: String): Boolean {
        // A missing or non-regular source returns false before the destination is touched; an
        // existing destination is deleted first and the data is streamed across in 1024-byte
        // chunks.
        try {
            val srcFile = File(srcPath)
            if (!srcFile.exists() || !srcFile.isFile) {
                return false
            }
            val dstFile = File(dstPath)
            if (dstFile.exists()) {
                dstFile.delete()
            }
            dstFile.outputStream().use { output ->
                srcFile.inputStream().use { input ->
                    val bytes = ByteArray(1024)
                    var temp = input.read(bytes)
                    while (temp != -1) {
                        output.write(bytes, 0, temp)
                        temp = input.read(bytes)
                    }
                }
                output.flush()
            }

        } catch (tr: Exception) {
            LogDelegator.e(TAG, tr, "copyFile error: $srcPath -> $dstPath")
            return false
        }
        return true
    }




    /**
     * Returns true once the recursive copy ends without an exception, and false after logging any
     * failure.
     */
    @JvmStatic
    fun copyAssets(context: Context, srcPath: String, dstPath: String): Boolean {
        try {
            copyAssetsToDst(context, srcPath, dstPath)
        } catch (tr: Exception) {
            LogDelegator.e(TAG, tr, "copyAssets error: $srcPath -> $dstPath")
            return false
        }
        return true
    }

    @Throws(IOException::class)
    private fun copyAssetsToDst(context: Context, srcPath: String, dstPath: String) {
        // A null listing stops silently; an empty listing is treated as a single asset file, and a
        // non-empty one as a folder whose entries are copied recursively.
        val fileNames = context.assets.list(srcPath) ?: return
        if (fileNames.isEmpty()) {  // 代表是文件类型
            val file = File(dstPath)
            // An existing destination file is kept as is, so repeated calls never overwrite
            // earlier copies.
            if (file.exists()) {
                return
            }
            file.outputStream().use { output ->
                context.assets.open(srcPath).use { input ->
                    val bytes = ByteArray(1024)
                    var temp = input.read(bytes)
                    while (temp != -1) {
                        output.write(bytes, 0, temp)
                        temp = input.read(bytes)
                    }
                }
                output.flush()
            }


        } else {// 代表是文件夹类型
            val file = File(dstPath)
            if (!file.exists()) {
                file.mkdirs()
            }
            for (fileName in fileNames) {
                // An empty srcPath stands for the assets root, whose children are opened by bare
                // name: srcPath "" with entry "fonts" recurses with "fonts", while srcPath "web"
                // yields "web/fonts".
                if (srcPath != "") {// 文件夹
                    copyAssetsToDst(
                        context,
                        srcPath + File.separator.toString() + fileName,
                        dstPath + File.separator.toString() + fileName
                    )
                } else {// 根目录
                    copyAssetsToDst(
                        context,
                        fileName,
                        dstPath + File.separator.toString() + fileName
                    )
                }
            }
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun getFileStringContent(filePath: String): String {
        return getFileStringContent(File(filePath))
    }

    @JvmStatic
    @Throws(IOException::class)
    fun getFileStringContent(file: File): String {
        // A missing file yields an empty string, the same as an empty file; readText decodes as
        // UTF-8 by default.
        if (!file.exists()) {
            return ""
        }
        return file.readText()
    }

    @Throws(IOException::class)
    fun getStringContent(filePath: String): String {
        return getStringContent(File(filePath))
    }

    @Throws(IOException::class)
    fun getStringContent(file: File): String {
        if (!file.exists()) {
            return ""
        }
        return file.readText()
    }




    /*
     * 解压到目标目录，成功后创建 _success 标记文件；标记已存在时直接返回
     */
    @JvmStatic
    @Throws(IOException::class)
    fun unzip(zipFile: String, targetDirectory: String): Boolean {
        // The marker is checked first, so a directory extracted once is never extracted again,
        // even from a different archive.
        val successFile = File(targetDirectory + File.separator + "_success")
        if (successFile.exists()){
            return true
        }

        // The archive is opened before the try, so a missing zip file throws to the caller instead
        // of returning false. Entry names are decoded as UTF-8, Unicode extra fields are ignored,
        // and stored entries with data descriptors are accepted.
        val zipIn = ZipArchiveInputStream(
            BufferedInputStream(FileInputStream(zipFile)), Charsets.UTF_8.name(), false, true
        )

        try{
            var ze: ArchiveEntry?
            var count: Int
            val buffer = ByteArray(1024)
            val baseDir = File(targetDirectory, ".").canonicalFile
            while (zipIn.nextEntry.also { ze = it } != null) {
                val fileName = ze!!.name
                val newFile = File(targetDirectory, fileName)
                // Each entry must resolve, canonically, under the canonical target: for target
                // /data/out, an entry named ../x resolves to /data/x and aborts the extraction.
                if (!isInsideDirectory(baseDir, newFile.canonicalFile)) {
                    throw IOException("Entry is outside of the target directory: $fileName")
                }
                // Directory entries create themselves and file entries create their parent; a
                // failed mkdirs aborts with FileNotFoundException.
                val dir = if (ze!!.isDirectory) newFile else newFile.parentFile
                if (!dir.isDirectory && !dir.mkdirs()) {
                    throw FileNotFoundException("Failed to ensure directory: " + dir.absolutePath)
                }
                if (ze!!.isDirectory) {
                    continue
                }
                FileOutputStream(newFile).use { fout ->
                    do {
                        // Reading the archive stream returns only the current entry's data, and -1
                        // at the end of that entry, which finishes this file.
                        count = zipIn.read(buffer)
                        if (count != -1) {
                            fout.write(buffer, 0, count)
                        } else {
                            break
                        }
                    } while (true)
                }
            }
            // Reached only after every entry is written, so a partial extraction leaves no marker
            // and is retried on the next call.
            successFile.createNewFile()
            return true
        }catch (e: Throwable){
            LogDelegator.e(TAG, e, "unzip error: $zipFile")
        }finally {
            zipIn.close()
        }
        return false
    }

    /**
     * Adding the separator before the prefix test keeps sibling names out: with base /data/out,
     * /data/out2/f fails while /data/out/f and /data/out itself pass.
     */
    private fun isInsideDirectory(baseDir: File, file: File): Boolean {
        val basePath = baseDir.path
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return file.path == basePath || file.path.startsWith(prefix)
    }



    @JvmStatic
    @Throws(IOException::class)
    fun copyFile(
        srcFile: File,
        targetFile: File,
        onProgressListener: FileCopyCallback? = null
    ) {
        val uiHandler = Handler(Looper.getMainLooper())
        // A missing or non-regular source returns silently; a directory target returns after one
        // post, and an existing target file is deleted and recreated empty.
        if (!srcFile.exists() || !srcFile.isFile) return
        if (targetFile.isDirectory) {
            uiHandler.post {
            }
            return
        } else if (targetFile.exists()) {
            targetFile.delete()
        }
        targetFile.createNewFile()
        try {

            uiHandler.post {
            }
            val buffer = ByteArray(2048)
            var count = 0
            BufferedInputStream(FileInputStream(srcFile)).use { input ->
            BufferedOutputStream(FileOutputStream(targetFile)).use { output ->
            val srcSize = srcFile.length()
            while (input.read(buffer).also { count = it } != -1) {
                output.write(buffer, 0, count)
                // 已拷贝的百分比
                val progress = (targetFile.length().toFloat() / srcSize * 100).toInt()

                uiHandler.post {
                }
            }
            input.close()
            output.flush()
            output.close()
            }
            }

            uiHandler.post {
            }
        } catch (e: Exception) {
            LogDelegator.e(TAG, e, "copyFile error: ${srcFile.path} -> ${targetFile.path}")
            targetFile.delete()
            throw e
        }
    }

    const val FILE_EMPTY = 0// <= 44B
    const val FILE_LESS_THAN_ONE_SECONE = 1// ( 44B ,32KB )
    const val FILE_MORE_THAN_ONE_SECONE = 2 //[ 32KB,+∞)
    /**
     * A length of 44 or less gives FILE_EMPTY, 45 to 32767 gives FILE_LESS_THAN_ONE_SECONE, and
     * 32768 or more gives FILE_MORE_THAN_ONE_SECONE. A missing file reports length 0, so it counts
     * as FILE_EMPTY.
     */
    fun getFileSizeType(filePath: String): Int {
        var filesize = 0

        try {
            val file = File(filePath)
            val oneBlockSize: Long = 44 //定义字节
            val oneSize = 32768 //定义分割点 32KB
            val length = file.length()
            if (length > oneBlockSize) {
                if (length < oneSize && length > oneBlockSize) { //介于两者之间
                    filesize = FILE_LESS_THAN_ONE_SECONE
                } else {
                    filesize = FILE_MORE_THAN_ONE_SECONE
                }
            } else {
                filesize = FILE_EMPTY
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return filesize
    }

    const val COPY_START = 1
    const val COPY_ING = 2
    const val COPY_FINISH = 3
    const val COPY_ERROR = 4

    class FileCopyCallback
}
