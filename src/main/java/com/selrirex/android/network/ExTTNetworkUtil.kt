/*
 * Every public call follows one path: queryOf filters the caller's map, split parses the URL into
 * a base URL and a path and receives the query map, api(baseUrl) supplies the INetworkApi, and
 * execute runs the call and turns failures into IOException. GET and download pass the filtered
 * queryMap; both posts start from an empty query map, and the form post sends its params as
 * fields.
 */
package com.selrirex.android.network

import com.bytedance.common.utility.NetworkUtils
import com.bytedance.frameworks.baselib.network.http.util.UrlUtils
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.b.b
import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.rpc.internal.CommonUtils
import com.bytedance.ttnet.INetworkApi
import com.bytedance.ttnet.utils.RetrofitUtils
import java.io.IOException

/**
 * Plain HTTP requests over TTNet, each run on the caller's thread: the URL is split into the
 * service's base URL and the path, and its query joins the query map.
 */
object ExTTNetworkUtil {

    @JvmStatic
    @Throws(IOException::class)
    fun executeGet(
        maxLength: Int,
        url: String,
        headers: List<b>,
        addCommonParams: Boolean,
        queryMap: Map<out String?, String?>?
    ): SsResponse<String> {
        // Built before split, which receives this same map.
        val query = queryOf(queryMap)
        val (baseUrl, path) = split(url, query)
        return execute { api(baseUrl).doGet(addCommonParams, maxLength, path, query, headers, null).FT() }
    }

    /** A form post of the params. */
    @JvmStatic
    @Throws(IOException::class)
    fun executePost(
        maxLength: Int,
        url: String,
        headers: List<b>,
        postParams: Map<out String?, String?>?,
        addCommonParams: Boolean
    ): SsResponse<String> {
        // Empty at first, so the query carries only what split adds from the URL.
        val query = HashMap<String, String>()
        val (baseUrl, path) = split(url, query)
        val fields = queryOf(postParams)
        return execute { api(baseUrl).doPost(addCommonParams, maxLength, path, query, fields, headers, null).FT() }
    }

    /** A post of the body bytes, gzipped when asked, with the content type given. */
    @JvmStatic
    @Throws(IOException::class)
    fun executePost(
        maxLength: Int,
        url: String?,
        body: ByteArray?,
        headers: List<b>,
        compressType: NetworkUtils.CompressType?,
        contentType: String?
    ): SsResponse<String> {
        val query = HashMap<String, String>()
        // A null url fails as IOException before any request, like an unparsable one.
        val (baseUrl, path) = split(url ?: throw IOException("no url"), query)
        val allHeaders = ArrayList(headers)
        // A null body is sent as empty bytes; with GZIP the bytes are compressed and a
        // Content-Encoding gzip entry goes into a copy of the headers, so the caller's list is
        // left unchanged.
        var data = body ?: CommonUtils.EMPTY_BYTES
        if (compressType == NetworkUtils.CompressType.GZIP) {
            data = CommonUtils.gzip(data)
            allHeaders.add(b("Content-Encoding", "gzip"))
        }
        // Without a content type the body goes as application/octet-stream.
        val typed = com.bytedance.retrofit2.mime.e(contentType ?: "application/octet-stream", data)
        return execute { api(baseUrl).postBody(maxLength, path, query, typed, allHeaders).FT() }
    }

    /** A GET whose body is handed over as it comes. */
    @JvmStatic
    @Throws(IOException::class)
    fun executeDownloadFile(
        maxLength: Int,
        url: String,
        headers: List<b>,
        addCommonParams: Boolean,
        queryMap: Map<out String?, String?>?
    ): SsResponse<TypedInput> {
        val query = queryOf(queryMap)
        val (baseUrl, path) = split(url, query)
        return execute { api(baseUrl).downloadFile(addCommonParams, maxLength, path, query, headers, null).FT() }
    }

    private fun api(baseUrl: String): INetworkApi = RetrofitUtils.d(baseUrl, INetworkApi::class.java)

    private fun split(url: String, query: MutableMap<String, String>): Pair<String, String> {
        // A null from parseUrl becomes an IOException naming the URL.
        val parts = UrlUtils.parseUrl(url, query) ?: throw IOException("not a URL: $url")
        return Pair(parts.first, parts.second)
    }

    private fun queryOf(map: Map<out String?, String?>?): HashMap<String, String> {
        val query = HashMap<String, String>()
        // Entries with a null key or a null value are skipped; a null map gives an empty query.
        map?.forEach { (key, value) ->
            if (key != null && value != null) {
                query[key] = value
            }
        }
        return query
    }

    /** Network failures reach the caller as IOException, as the callers declare. */
    private fun <T> execute(call: () -> T): T {
        try {
            return call()
        } catch (e: IOException) {
            // IOException passes through unchanged; any other exception is wrapped, with it as the
            // cause.
            throw e
        } catch (e: Exception) {
            throw IOException(e)
        }
    }
}
