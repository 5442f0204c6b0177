/*
 * Serves non-POST requests from preloaded files on disk. An OkHttp interceptor maps the request's
 * encoded URL path to a file under the preload manager's download directory. When that file exists
 * and is readable, it answers with a synthetic 200 response streaming the file; otherwise the
 * request continues down the chain. intercept first offers the call to the hotfix redirect, and
 * its result replaces the body when supported.
 */
package com.dallaren.android.eb.game.preload

import android.text.TextUtils
import com.bytedance.crash.NpthCore
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.game.activity.MiniGameUtils
import com.dallaren.android.log.LogDelegator
import java.io.File
import java.util.HashMap
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Okio

class CacheResourceInterceptor : Interceptor {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Checks that file resolves inside baseDir after canonicalization, which removes ".." steps.
     * The appended separator stops base /data/dl from accepting /data/dl2/x, whose canonical path
     * shares the text but not the directory. Any exception from canonicalPath counts as outside.
     */
    private fun isWithinDir(baseDir: File, file: File): Boolean {
        return try {
            val basePath = baseDir.canonicalPath
            val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
            file.canonicalPath.startsWith(prefix)
        } catch (e: Exception) {
            false
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(chain), this, changeQuickRedirect, false, 3131)
        if (proxy.isSupported) {
            return proxy.result as Response
        }
        val path = chain.request().url().encodedPath()
        if (TextUtils.isEmpty(path) || chain.request().method() == "POST") {
            return chain.proceed(chain.request())
        } else {
            LogDelegator.d("CacheResourceInterceptor", "uri=$path")
            // Look up the preloaded copy of the requested resource
            val instance = GamePreLoadManager
            // If the preload manager's own hotfix redirect handles this lookup, its File, possibly
            // null, is used and the local resolution below is skipped.
            val fetchProxy = PatchProxy.proxy(arrayOf<Any?>(path), instance, GamePreLoadManager.changeQuickRedirect, false, 3169)
            val file: File?
            if (fetchProxy.isSupported) {
                file = fetchProxy.result as File?
            } else {
                // A null result means the path has no local mapping, so file stays null and the
                // request goes to the network.
                val removeUriPrefix = MiniGameUtils.removeUriPrefix(path)
                if (removeUriPrefix != null) {
                    val file3 = File(instance.downloadDir, removeUriPrefix)
                    // A path that resolves outside the download directory is treated as a miss
                    // instead of being read.
                    if (!isWithinDir(File(instance.downloadDir, ""), file3)) {
                        file = null
                    } else {
                        LogDelegator.d("GamePreLoadManager", "fetchFile destFile=$removeUriPrefix, file=${file3.absolutePath}, exists=${file3.exists()}，url=$path")
                        // For paths containing obj/egame-data, a missing or unreadable target is
                        // reported through NpthCore with its url, relative path and flags. The
                        // lookup still completes, and the check below then sends the request to
                        // the network.
                        if (path.contains("obj/egame-data") && (!file3.exists() || !file3.canRead())) {
                            val message = "读取文件异常：$removeUriPrefix"
                            val info = HashMap<String, String>()
                            info["url"] = path
                            info["destFile"] = removeUriPrefix
                            info["file"] = file3.absolutePath
                            info["exists"] = file3.exists().toString()
                            info["canRead"] = file3.canRead().toString()
                            NpthCore.ensureNotReachHere(message, info)
                        }
                        file = file3
                    }
                } else {
                    file = null
                }
            }

            LogDelegator.d("CacheResourceInterceptor", "destFile=${file?.absolutePath}, ${file?.exists()}")
            if (file != null && file.exists() && file.canRead()) {
                LogDelegator.i("CacheResourceInterceptor", "CacheResourceInterceptor: $path cache hit!")

                val builder = Response.Builder()
                val sourceBuffer = Okio.buffer(Okio.source(file))
                builder.code(200)
                // The body length is file.length() and the content type is fixed text/plain UTF-8
                // whatever the file holds. The buffered source is closed when the response body is
                // closed.
                builder.body(ResponseBody.create(MediaType.parse("text/plain; charset=utf-8"), file.length(), sourceBuffer))
                builder.message("OK")
                builder.request(chain.request())
                builder.protocol(Protocol.HTTP_1_1)
                return builder.build()
            } else {
                return chain.proceed(chain.request())
            }
        }
    }
}
