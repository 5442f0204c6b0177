/*
 * Sends video engine config requests through the ITTNetHandler service and hands each result to
 * the engine's CompletionListener as a JSONObject or an Error. Every startTask overload submits
 * its work to the PrekThreadPool network pool and returns at once, so the listener is called on a
 * pool thread. A method other than 1 becomes a GET through the headers overload, and method 1
 * posts the body as Gson JSON. Both paths end in dispatchResponse. Every method first asks
 * PatchProxy and returns early when it reports isSupported; in that case the listener is not
 * called.
 */
package com.dallaren.android.eb.media.config

import com.bytedance.news.common.service.manager.ext.impl
import com.bytedance.retrofit2.SsResponse
import com.selrirex.android.network.api.ITTNetHandler
import com.dallaren.android.json.GsonHelper
import com.dallaren.android.threadpool.PrekThreadPool
import com.ss.ttvideoengine.net.TTVNetClient
import com.ss.ttvideoengine.utils.Error
import com.ss.ttvideoengine.utils.TTVideoEngineLog
import okio.Okio
import org.json.JSONObject

class ConfigNetClient: TTVNetClient() {
    companion object {
        /**
         * Starts null and is passed to every PatchProxy.proxy call in this file.
         */
        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null

        /**
         * Static, so both request runnables can share it. A successful response with a body that
         * parses to a JSON object gives (json, null); a body that fails to parse gives (null,
         * Error with code -9979 and the exception text).
         */
        @JvmStatic
        fun dispatchResponse(
            client: ConfigNetClient,
            response: SsResponse<*>?,
            urlString: String,
            errorMessage: String,
            listener: CompletionListener,
        ) {
            // First check is static and gets every argument; the second passes client as the
            // instance. If either reports isSupported, the method returns and the listener gets
            // nothing.
            if (com.bytedance.hotfix.PatchProxy.proxy(
                    arrayOf(client, response, urlString, errorMessage, listener),
                    null,
                    changeQuickRedirect,
                    true,
                    6745
                ).isSupported
            ) {
                return
            }
            client.let {
                if (com.bytedance.hotfix.PatchProxy.proxy(
                        arrayOf(response, urlString, errorMessage, listener),
                        it,
                        changeQuickRedirect,
                        false,
                        6748
                    ).isSupported
                ) {
                    return
                }
            }
            if (response != null && response.isSuccessful) {
                var exception: Exception? = null
                var jsonObject: JSONObject? = null
                // Stays -1 unless parsing throws, and it is only read when an exception was
                // caught, so the reported code is -9979.
                var code = -1
                try {
                    // The body is cast to String, so a body of another type throws
                    // ClassCastException here and is reported as a -9979 parse error.
                    jsonObject = JSONObject(response.body() as String?)
                } catch (e: Exception) {
                    exception = e
                    TTVideoEngineLog.d(e)
                    code = -9979
                }
                if (exception == null) {
                    listener.onCompletion(jsonObject, null)
                } else {
                    listener.onCompletion(jsonObject, Error(urlString, code, exception.toString()))
                }
            } else {
                // A missing or unsuccessful response always reports code -9994. The text is built
                // from the error body, or from errorMessage when there is none or it cannot be read.
                val localError = (response?.errorBody()?.`in`()?.let { kotlin.runCatching { Okio.buffer(Okio.source(it)).readUtf8() }.getOrNull() }
                    ?: errorMessage).let { Error(urlString, -9994, it) }
                listener.onCompletion(null, localError)
                // The error body stream is closed only after the listener has run, and any failure
                // while closing is ignored.
                kotlin.runCatching {
                    response?.errorBody()?.`in`()?.close()
                }
            }
        }
    }

    /**
     * GET path: the exception message, or "response is null", travels to dispatchResponse with
     * whatever response was obtained.
     */
    override fun startTask(
        urlString: String,
        headers: MutableMap<String, String>?,
        listener: CompletionListener,
    ) {
        if (com.bytedance.hotfix.PatchProxy.proxy(
                arrayOf(urlString, headers, listener),
                this,
                changeQuickRedirect,
                false,
                6747
            ).isSupported
        ) {
            return
        }
        // This var is captured by the runnable and only overwritten when get throws an exception
        // that has a message.
        var errorMessage: String = "response is null"
        PrekThreadPool.network().submit(object : Runnable {
            override fun run() {
                if (com.bytedance.hotfix.PatchProxy.proxy(
                        arrayOf(),
                        this,
                        changeQuickRedirect,
                        false,
                        6742
                    ).isSupported
                ) {
                    return
                }
                var response: SsResponse<*>? = null
                try {
                    // When no ITTNetHandler implementation is found, response stays null and the
                    // listener gets -9994 with "response is null".
                    response = impl(ITTNetHandler::class)?.get(urlString, true, 1024000, headers)
                } catch (e: Exception) {
                    errorMessage = e.message ?: errorMessage
                }
                dispatchResponse(this@ConfigNetClient, response, urlString, errorMessage, listener)
            }
        })
    }

    /**
     * Runs the base implementation, then goes through the headers overload with null headers.
     */
    override fun startTask(urlString: String, listener: CompletionListener) {
        if (com.bytedance.hotfix.PatchProxy.proxy(
                arrayOf(urlString, listener),
                this,
                changeQuickRedirect,
                false,
                6746
            ).isSupported
        ) {
            return
        }
        super.startTask(urlString, listener)
        startTask(urlString, null, listener)
    }

    override fun startTask(
        urlString: String,
        headers: MutableMap<String, String>?,
        body: JSONObject?,
        method: Int,
        listener: CompletionListener,
    ) {
        if (com.bytedance.hotfix.PatchProxy.proxy(
                arrayOf(urlString, headers, body, method, listener),
                this,
                changeQuickRedirect,
                false,
                6744
            ).isSupported
        ) {
            return
        }
        super.startTask(urlString, headers, body, method, listener)
        // For any method other than 1 the body is dropped and a GET is sent.
        if (method != 1) {
            startTask(urlString, headers, listener)
        } else {
            PrekThreadPool.network().submit(object : Runnable {
                override fun run() {
                    if (com.bytedance.hotfix.PatchProxy.proxy(
                            arrayOf(),
                            this,
                            changeQuickRedirect,
                            false,
                            6743
                        ).isSupported
                    ) {
                        return
                    }
                    var errorMessage: String = "response is null"
                    var response: SsResponse<String>? = null
                    try {
                        // The body is serialized with Gson to bytes; a null body is sent as the
                        // JSON text null.
                        response = impl(ITTNetHandler::class)?.post(
                            urlString, headers, 1024000, GsonHelper.GSON.toJson(body).toByteArray()
                        )
                    } catch (e: Exception) {
                        errorMessage = e.message ?: errorMessage
                    }
                    dispatchResponse(
                        this@ConfigNetClient,
                        response,
                        urlString,
                        errorMessage,
                        listener
                    )
                }
            })
        }
    }
}
