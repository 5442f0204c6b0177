/*
 * Implements com.bytedance.geckox.g.b on top of the app's network stack. V sends a JSON body to a
 * url and packs the response headers, body, status and reason into a com.bytedance.geckox.g.c. The
 * method a streams a download into a caller-supplied buffer writer. Both first split the url with
 * UrlUtils.parseUrl into a pair and a query-parameter map, and build the INetworkApi service from
 * pair.first. V turns every caught failure into errorResponse(), while a rethrows its failures as
 * IOException.
 */
package com.dallaren.android.eb.webview.offline.gecko

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder
import com.bytedance.frameworks.baselib.network.http.util.UrlUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ttnet.INetworkApi
import com.bytedance.ttnet.utils.RetrofitUtils
import com.dallaren.android.log.LogDelegator
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.util.LinkedList

class GeckoNetworkImpl : com.bytedance.geckox.g.b {

    companion object {
        private const val TAG = "GeckoNetworkImpl"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Posts json as a JSON body to url. Any failure, including a url that parseUrl rejects, is
     * logged and returned as errorResponse() instead of being thrown.
     */
    override fun V(url: String?, json: String?): com.bytedance.geckox.g.c {
        val proxy =
            PatchProxy.proxy(arrayOf(url, json), this, changeQuickRedirect, false, 9262)
        if (proxy.isSupported) {
            return proxy.result as com.bytedance.geckox.g.c
        }
        try {
            LogDelegator.d(TAG, "doPost json: $url, $json")
            val params = mutableMapOf<String, String?>()
            // parseUrl fills params with the url's query parameters; pair.first selects the
            // service and pair.second goes to postBody along with params.
            val pair = UrlUtils.parseUrl(url, params)
            if (pair != null) {
                val contentType = "application/json"
                // A null json gives a null body.
                val bytes = json?.toByteArray(Charset.forName("UTF-8"))
                val postInfo = pair.second
                val result =
                    RetrofitUtils.d(pair.first, INetworkApi::class.java).postBody(
                        -1,
                        postInfo,
                        params,
                        com.bytedance.retrofit2.mime.e(
                            contentType,
                            bytes
                        ), null
                    ).FT()

                /**
                 * 整理header
                 */
                val headers = mutableMapOf<String, String>()
                // The map is keyed by header name, so repeated headers collapse to the last value
                // seen.
                result.headers().forEach {
                    headers[it.name] = it.value
                }
                /**
                 * body读取
                 */
                var strResult = ""
                // On a non-successful status the body stays "", but the real status and reason are
                // still returned, which keeps an HTTP error distinct from the -1 "network error"
                // of errorResponse().
                if (result.isSuccessful) {
                    strResult = result.body()
                }
                return com.bytedance.geckox.g.c(headers, strResult, result.raw().status, result.raw().reason)
            } else {
                // Throwing here sends a rejected url into the same catch, so it also yields
                // errorResponse().
                throw Throwable("post json failed: $url, $json")
            }
        } catch (t: Throwable) {
            // Catching Throwable means errors as well as exceptions end up as errorResponse().
            LogDelegator.e(TAG, t, "post json error: $url, $json")
            return errorResponse()
        }
    }

    private fun errorResponse(): com.bytedance.geckox.g.c {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9260)
        if (proxy.isSupported) {
            return proxy.result as com.bytedance.geckox.g.c
        }
        // Empty headers and body with status -1 describe a request that got no HTTP response at
        // all.
        return com.bytedance.geckox.g.c(HashMap<String, String>(), "", -1, "network error")
    }

    @Throws(IOException::class)
    override fun a(url: String?, contentLength: Long, bufferWriter: com.bytedance.geckox.buffer.a.b?) {
        if (PatchProxy.proxy(
                arrayOf(
                    url,
                    contentLength,
                    bufferWriter
                ), this, changeQuickRedirect, false, 9261
            ).isSupported
        ) {
            return
        }
        LogDelegator.d(TAG, "downloadFile: $url")
        val paramReq = UrlBuilder(url)
        var readStream: InputStream? = null
        val urlMap = mutableMapOf<String, String?>()
        // A url that parseUrl rejects ends the method with nothing written and nothing thrown.
        val parse = UrlUtils.parseUrl(
            paramReq.build(),
            urlMap
        ) ?: return
        // The header list and request info are created empty for this download.
        val headers = LinkedList<com.bytedance.retrofit2.b.b>()
        val requestInfo = com.bytedance.ttnet.d.e()
        val retrofit = RetrofitUtils.d(parse.first, INetworkApi::class.java)
        try {
            // contentLength is narrowed with toInt, so values outside the Int range wrap; for
            // example 3,000,000,000 becomes -1,294,967,296.
            val result = retrofit.downloadFile(
                true,
                contentLength.toInt(),
                parse.second,
                urlMap,
                headers,
                requestInfo
            ).FT()
            if (result == null) {
                return
            }
            readStream = result.body()?.`in`()
            readStream?.let {
                var len: Int
                var data = ByteArray(2048)
                // Each read fills at most 2048 bytes and returns -1 at end of stream. Every chunk
                // is written with its exact length, so a final read of 300 bytes writes only those
                // 300. With a null bufferWriter the stream is still read to the end, but the bytes
                // are dropped.
                while (run {
                        len = it.read(data, 0, data.size);len
                    } != -1) {
                    bufferWriter?.write(data, 0, len)
                }
            }
        } catch (t: Throwable) {
            LogDelegator.e(TAG, t, "downloadFile error: $url, $contentLength")
            // An IOException passes through unchanged, and any other throwable is wrapped, so
            // callers see an IOException as the @Throws declaration states.
            throw if (t is IOException) t else IOException(t)
        } finally {
            com.bytedance.geckox.utils.b.b(readStream)
        }
    }

}
