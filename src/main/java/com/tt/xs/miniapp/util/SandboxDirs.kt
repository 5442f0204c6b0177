/*
 * Resolves, and creates on disk, the folders a mini app uses: a user sandbox under the app's
 * internal files folder, and user and temp areas under a TT/sandbox folder in the host's external
 * cache. The name-based lookups join a caller's name onto a base folder and check the canonical
 * result against that base before creating it, so a name cannot escape the base. When the
 * delegate's app prefix is non-empty, external user paths go under that prefix and are held inside
 * it.
 */
package com.tt.xs.miniapp.util

import android.content.Context
import android.text.TextUtils
import com.tt.xs.miniapphost.delegate.MiniAppDelegate
import com.tt.xs.miniapphost.util.HostStorageUtil
import java.io.File

object SandboxDirs {
    fun getExternalCacheDir(context: Context): File {
        val dir =
            File(HostStorageUtil.getExternalCacheDir(context), "TT/sandbox")
        // Creates the folder and any missing parents; an existing path is left as it is.
        ensureDir(dir)
        return dir
    }

    @JvmStatic
    fun getUserSandboxDir(context: Context): File {
        val dir =
            File(context.filesDir, "MGL/sandbox/user/")
        ensureDir(dir)
        return dir
    }

    @JvmStatic
    fun getUserSandboxFile(
        context: Context,
        fileName: String?
    ): File {
        val sandboxDir = getUserSandboxDir(context)
        // A name like "../x" resolves to MGL/sandbox/x, outside the user folder, so it throws; a
        // null name makes the File constructor throw NullPointerException.
        val file = requireInside(sandboxDir, File(sandboxDir, fileName))
        // The resolved path is created as a folder, not as a file.
        ensureDir(file)
        return file
    }

    @JvmStatic
    fun getExternalUserCacheDir(context: Context): File {
        // Unlike the other getters, this one does not create the folder.
        return File(getExternalCacheDir(context), "user/")
    }

    @JvmStatic
    fun getExternalUserCacheFile(
        context: Context,
        filePath: String?
    ): File {
        val appid = MiniAppDelegate.getInstance().getAppPrefix()
        val file: String?
        file = if (!TextUtils.isEmpty(appid)) {
            // With prefix "p" and filePath "a/b", this gives "p/a/b" under the user cache folder,
            // which must stay inside its "p" subfolder.
            appid + File.separator + filePath
        } else {
            filePath
        }
        val cacheDir = getExternalUserCacheDir(context)
        val base = if (!TextUtils.isEmpty(appid)) File(cacheDir, appid) else cacheDir
        val userFile = requireInside(base, File(cacheDir, file))
        ensureDir(userFile)
        return userFile
    }

    private fun requireInside(base: File, file: File): File {
        val basePath = base.canonicalPath
        val filePath = file.canonicalPath
        // The added separator stops a sibling such as "userX" from matching base "user"; the base
        // path itself is allowed.
        if (filePath != basePath && !filePath.startsWith(basePath + File.separator)) {
            throw IllegalArgumentException("path is outside of $basePath")
        }
        return file
    }

    /** A game's user folder in the sandbox, where its files live once transferred. */
    @JvmStatic
    fun getNewUserDir(context: Context, gameId: String?): File = getUserSandboxFile(context, gameId)

    /** A game's user folder in the external cache, where its files lived before the transfer. */
    @JvmStatic
    fun getOldUserDir(context: Context, gameId: String?): File =
        File(getExternalUserCacheDir(context), MiniAppDelegate.getInstance().getAppPrefix().let { if (TextUtils.isEmpty(it)) "$gameId" else it + File.separator + gameId })

    @JvmStatic
    fun getExternalTempDir(context: Context): File {
        val dir =
            File(getExternalCacheDir(context), "temp/")
        ensureDir(dir)
        return dir
    }

    fun ensureDir(file: File) {
        if (!file.exists()) {
            file.mkdirs()
        }
    }
}
