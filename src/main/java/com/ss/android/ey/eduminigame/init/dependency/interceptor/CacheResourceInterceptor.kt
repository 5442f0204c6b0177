/*
 * Serves HTTP requests from a locally cached file when the resource facade has one for the request
 * path, and otherwise passes the request on unchanged. The path, minus a leading '/obj', is looked
 * up through IResourceFacadeApi. On a hit, a 200 HTTP/1.1 response is built around the file, with
 * its content type chosen by a zip check, and the chain is not called.
 */
package com.ss.android.ey.eduminigame.init.dependency.interceptor

import android.text.TextUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ext.impl
import com.melbelor.android.edu.resourcemanager.api.IResourceFacadeApi
import com.dallaren.android.executor.TaskRunner
import com.dallaren.android.log.LogDelegator
import com.ss.android.ey.eduminigame.util.ZipFileChecker
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Okio

class CacheResourceInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val result = PatchProxy.proxy(arrayOf(chain), this, changeQuickRedirect, false, 9521)
        if (result.isSupported) {
            return result.result as Response
        }
        val url = chain.request().url()
        // Strips a leading "/obj" segment from the request path
        fun getTargetUrl(encodedPath: String): String {
            val pathResult = PatchProxy.proxy(arrayOf(encodedPath), this, changeQuickRedirect, false, 9520)
            if (pathResult.isSupported) {
                return pathResult.result as String
            }

            // Because startsWith has matched, replaceFirst removes that leading occurrence:
            // '/obj/game/main.js' becomes '/game/main.js'.
            return if (encodedPath.startsWith("/obj")) encodedPath.replaceFirst("/obj", "") else encodedPath
        }
        val targetUrl = getTargetUrl(url.encodedPath())

        // OkHttp paths begin with '/', so the target is empty only when the path is exactly
        // '/obj'; such requests go on down the chain.
        if (TextUtils.isEmpty(targetUrl)) {
            return chain.proceed(chain.request())
        }
        // A missing facade implementation gives null here, which is handled like a cache miss.
        val fetchSpecialFile = IResourceFacadeApi::class.impl()?.fetchSpecialFile(targetUrl)

        return if (fetchSpecialFile != null) {
            LogDelegator.i(
                "MiniGameBase",
                "CacheResourceInterceptor: $targetUrl cache hit!"
            )
            // Stays false unless the guarded block sets it, so the body is labelled plain text
            // whenever the zip check does not run.
            var isZipFile = false

            // Picks the content type depending on whether the cached file is a zip archive
            TaskRunner.runGuardedAction {
                if (PatchProxy.proxy(
                        emptyArray(),
                        this,
                        changeQuickRedirect,
                        false,
                        9519
                    ).isSupported
                ) {
                    return@runGuardedAction
                }
                isZipFile = ZipFileChecker.isZipFile(fetchSpecialFile)
            }

            Response.Builder()
                .code(200)
                .body(
                    ResponseBody.create(
                        MediaType.parse(if (isZipFile) "application/zip" else "text/plain; charset=utf-8"),
                        fetchSpecialFile.length(),
                        Okio.buffer(Okio.source(fetchSpecialFile))
                    )
                )
                .message("OK")
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .build()
        } else {
            chain.proceed(chain.request())
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
