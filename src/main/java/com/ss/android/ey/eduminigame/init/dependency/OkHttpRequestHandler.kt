/*
 * Runs the host's network work on one lazily built OkHttp client. It covers a request without a
 * body, a JSON POST, a general request chosen by method with raw bytes in and out, and a file
 * download passed to the mini-app context's download manager. The three request methods share one
 * path: copy headers onto a Request.Builder, set the url, execute the call synchronously on the
 * calling thread, then copy code, message and body into a new i. Exceptions from execute are not
 * caught here and reach the caller.
 */
package com.ss.android.ey.eduminigame.init.dependency

import com.ss.android.ey.eduminigame.init.dependency.interceptor.RetryInterceptor
import com.tt.xs.miniapp.MiniAppContext
import com.tt.xs.option.net.e
import com.tt.xs.option.net.f
import com.tt.xs.option.net.g
import com.tt.xs.option.net.h
import com.tt.xs.option.net.i
import okhttp3.Call
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.File
import java.util.concurrent.TimeUnit

class OkHttpRequestHandler : com.tt.xs.option.g.a() {

    /**
     * Built on first access and then shared by every request. The retry interceptor is constructed
     * with 3, and timeouts are 15 s to connect, 10 s per read and 60 s per write.
     */
    private val okHttpClientLazy: Lazy<OkHttpClient> = lazy {
        OkHttpClient.Builder()
            .addInterceptor(RetryInterceptor(3))
            .readTimeout(10000, TimeUnit.MILLISECONDS)
            .writeTimeout(60000, TimeUnit.MILLISECONDS)
            .connectTimeout(15000, TimeUnit.MILLISECONDS).build()
    }

    /**
     * No method is set, so Request.Builder's default GET is used. Any response body is read fully
     * into data as a string, which also closes it.
     */
    @Throws(Exception::class)
    override fun a(httpRequest: h): i {
        val call = getOkHttpClient().newCall(
            Request.Builder().apply {
                applyHeaders(httpRequest.headers, this)
            }.url(httpRequest.url).build()
        )
        val response = call.execute()
        return i().apply {
            response?.also {
                code = it.code()
                message = it.message()
                it.body()?.let { body -> data = body.string() }
            }
        }
    }

    /**
     * Sends the text from aSJ() as an application/json POST. The response is read the same way as
     * in the request without a body above.
     */
    @Throws(Exception::class)
    override fun b(httpRequest: h): i {
        val ok3Client = getOkHttpClient()
        val builder = Request.Builder().apply {
            applyHeaders(
                httpRequest.headers,
                this
            )
        }
        builder.post(
            RequestBody.create(
                MediaType.parse("application/json"),
                httpRequest.aSJ()
            )
        )
        val call = ok3Client.newCall(builder.url(httpRequest.url).build())
        val response = call.execute()
        val httpResponse = i()
        if (response != null) {
            httpResponse.code = response.code()
            httpResponse.message = response.message()
            if (null != response.body()) {
                httpResponse.data = response.body()!!.string()
            }
        }
        return httpResponse
    }

    /**
     * The body bytes come from aSK(), or an empty array when that is null. The response keeps its
     * body as raw bytes through Z, along with every response header.
     */
    @Throws(Exception::class)
    override fun c(httpRequest: h): i {
        val ok3Client = getOkHttpClient()
        val builder = Request.Builder()
        applyHeaders(httpRequest.headers, builder)
        // The body is built for every method but attached only outside GET, since OkHttp rejects a
        // GET request that has a body. If the content type doesn't parse, MediaType.parse returns
        // null and the body goes out without a content type.
        val realBody: RequestBody = RequestBody.create(
            MediaType.parse(httpRequest.getContentType()),
            httpRequest.aSK() ?: ByteArray(0)
        )
        val realCall: Call
        // Example: "PATCH" falls to else and goes through builder.method with the body; "GET"
        // leaves the builder at its default.
        when (httpRequest.getMethod()) {
            "GET" -> {
            }
            "POST" -> {
                builder.post(realBody)
            }
            "PUT" -> {
                builder.put(realBody)
            }
            "DELETE" -> {
                builder.delete(realBody)
            }
            else -> {
                builder.method(httpRequest.getMethod(), realBody)
            }
        }
        realCall = ok3Client.newCall(builder.url(httpRequest.url).build())
        val response: Response = realCall.execute()
        val httpResponse = i()
        if (response != null) {
            httpResponse.code = response.code()
            val headers: Headers = response.headers()
            if (null != headers) {
                // Each response header becomes its own entry in the list from aSP(), in response
                // order, so repeated names produce repeated entries.
                val headerList = httpResponse.aSP() as MutableList<g>
                for (index in 0 until headers.size()) {
                    val key: String = headers.name(index)
                    val value: String = headers.value(index)
                    headerList.add(g(key, value))
                }
            }
            httpResponse.message = response.message()
            if (null != response.body()) {
                httpResponse.Z(response.body()!!.bytes())
            }
        }
        return httpResponse
    }

    /**
     * Removing a header before adding it leaves each key with exactly the one value from the map.
     * A null or empty map changes nothing.
     */
    private fun applyHeaders(headers: Map<String, String>?, builder: Request.Builder) {
        if (null != headers && !headers.isEmpty()) {
            for ((key, value) in headers) {
                builder.removeHeader(key)
                builder.addHeader(key, value)
            }
        }
    }

    /**
     * The response object carries the download manager's result through ba. Its code, message and
     * error are set from the callbacks below.
     */
    override fun a(
        miniAppContext: MiniAppContext,
        getRequest: e,
        progressListener: com.tt.xs.option.g.c.a
    ): f {
        val dir = File(getRequest.aSG())
        // The target directory from aSG() is created, with its parents, before the manager is
        // called.
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val fileResponse = f()
        fileResponse.ba(
            miniAppContext.downloadManager.a(
                getRequest.url,
                getRequest.headers,
                getRequest.aSG(),
                getRequest.aSH(),
                object : com.tt.xs.miniapp.net.a.a() {
                    override fun f(response: Response) {
                        fileResponse.code = response.code()
                        fileResponse.message = response.message()
                        // On completion, progress is reported as 100, with -1 for both speed and
                        // bytes read.
                        progressListener.b(100, -1, -1)
                    }

                    override fun a(percent: Int, speed: Long, read: Long) {
                        progressListener.b(percent, speed, read)
                    }

                    override fun q(error: String?, throwable: Throwable?) {
                        // On failure only the message and the throwable are stored, so the code
                        // stays unset.
                        fileResponse.message = error
                        fileResponse.an(throwable)
                    }
                },
                null
            )
        )
        return fileResponse
    }

    /**
     * Builds a new instance on each call; nothing is cached.
     */
    override fun aAW(): com.tt.xs.miniapp.settings.b.a {
        return com.tt.xs.miniapp.settings.b.b()
    }

    /**
     * Every request goes through this accessor, so the client is built once, on the first request.
     */
    private fun getOkHttpClient(): OkHttpClient {
        return okHttpClientLazy.value
    }
}
