/*
 * Serves WebView requests for edux-data resources from files fetched through IResourceFacadeApi.
 * loadCachedResponse strips the URL to a resource path, asks the facade for a local file, picks a
 * MIME type from the path's suffix and hands an open file stream to
 * ResponseFactory.createResponse. The shared factory in the companion also wraps streams for other
 * interceptors, always adding a permissive CORS header.
 */
package com.dallaren.android.eb.practice.impl.offline

import android.content.Context
import android.webkit.WebResourceResponse
import com.bytedance.news.common.service.manager.ext.impl
import com.melbelor.android.edu.resourcemanager.api.IResourceFacadeApi
import com.dallaren.android.log.LogDelegator
import java.io.FileInputStream
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL
import java.util.HashMap

class GameOffCacheHelper(
    private val context: Context?
) {

    /**
     * Synchronized on the helper instance, so threads sharing one helper fetch one at a time.
     * Every exception is logged and turned into null.
     */
    @Synchronized
    fun loadCachedResponse(url: String): WebResourceResponse? {
        try {
            // Resource key: the path before "~", without the "/img/" prefix
            var path = URL(url).path.split("~").get(0).replace("/img/", "")
            if (!path.contains("edux-data")) {
                return null
            }
            LogDelegator.d(TAG, "Path=$path")
            // A null context, a missing facade implementation or no local file all end in null
            // here.
            val localFile =
                context?.let { impl<IResourceFacadeApi>()?.fetchResource(it, path) }
            LogDelegator.d(TAG, "localFile=$localFile")
            if (localFile == null) {
                return null
            }
            // The type is matched on the end of the resource path.
            val mimeType = companion.getMimeType(path)
            // The stream is not closed here; it is handed to the response for the WebView to read.
            val inputStream = FileInputStream(localFile)
            LogDelegator.d(TAG, "mimeType=$mimeType")
            return companion.createResponse(mimeType, "", inputStream)

        } catch (e: MalformedURLException) {
            LogDelegator.e(TAG, "shouldInterceptRequest $e")
        } catch (e: Throwable) {
            LogDelegator.e(TAG, "shouldInterceptRequest $e")
        }
        return null
    }

    class ResponseFactory {

        /**
         * Returns null for a null stream or a constructor failure. Both branches send
         * Access-Control-Allow-Origin: *, but only font/ttf uses the constructor with an explicit
         * 200 OK status.
         */
        fun createResponse(mimeType: String, encoding: String, inputSteram: InputStream?): WebResourceResponse? {
            if (inputSteram != null) {
                try {
                    val header: MutableMap<String, String> = HashMap()
                    header.put("Access-Control-Allow-Origin", "*")
                    var webResponse: WebResourceResponse
                    if ("font/ttf" == mimeType) {
                        webResponse = WebResourceResponse(mimeType, encoding, 200, "OK", header, inputSteram)
                    } else {
                        webResponse = WebResourceResponse(mimeType, encoding, inputSteram)
                        webResponse.responseHeaders = header
                    }
                    return webResponse
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            return null
        }

        /**
         * Matches on the end of the whole path, and the first match wins. Example:
         * edux-data/a/b.ttf gives font/ttf, while edux-data/a/b.json gives an empty string.
         */
        fun getMimeType(extension: String): String {
            var mimeType = ""
            if (extension.endsWith(".js")) {
                mimeType = "application/x-javascript"
            } else if (extension.endsWith(".css")) {
                mimeType = "text/css"
            } else if (extension.endsWith(".html")) {
                mimeType = "text/html"
            } else if (extension.endsWith(".ico")) {
                mimeType = "image/x-icon"
            } else if (extension.endsWith(".jpeg") || extension.endsWith(".jpg")) {
                mimeType = "image/jpeg"
            } else if (extension.endsWith(".png")) {
                mimeType = "image/png"
            } else if (extension.endsWith(".gif")) {
                mimeType = "image/gif"
            } else if (extension.endsWith(".woff")) {
                mimeType = "font/woff"
            } else if (extension.endsWith(".svg")) {
                mimeType = "image/svg+xml"
            } else if (extension.endsWith(".ttf")) {
                mimeType = "font/ttf"
            }
            return mimeType
        }
    }

    companion object {
        private val TAG = "GameOffCacheHelper"
        /**
         * Single shared factory, reached from other classes as GameOffCacheHelper.companion.
         */
        val companion = ResponseFactory()
    }
}
