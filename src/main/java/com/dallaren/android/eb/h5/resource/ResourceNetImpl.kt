/*
 * Fetches JSON API responses in the background and keeps their bodies in memory, keyed by the
 * request description string. requestApi hands a RequestTask to the IO pool. The task reads path
 * and params_info from the description, POSTs the params as UTF-8 JSON to the app base URL plus
 * path, and stores a non-empty successful body in netDataMap. getApiResponse and hasApiData match
 * the description by parsed JSON content rather than by exact text, and clearApiData removes
 * matching entries. No method waits for a task, so a lookup made before the POST finishes returns
 * null or false.
 */
package com.dallaren.android.eb.h5.resource

import com.bytedance.frameworks.baselib.network.http.NetworkParams
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.minddance.android.common.json.GsonHolder
import com.bytedance.retrofit2.SsResponse
import com.selrirex.android.network.api.AppNetConstDel
import com.selrirex.android.network.api.TTNetHandlerDel
import com.google.gson.JsonObject
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.h5.resource.api.IResourceNetApi
import com.dallaren.android.executor.TaskRunner
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekThreadPool
import org.json.JSONObject
import java.nio.charset.Charset
import java.util.concurrent.ConcurrentHashMap

class ResourceNetImpl : IResourceNetApi {

    /**
     * One background fetch. It holds its owner so the body lands in the owner's netDataMap, keyed
     * by the unchanged fetchInfo string.
     */
    private class RequestTask(
        private val owner: ResourceNetImpl, private val fetchInfo: String, private val maxLength: Int
    ) : Runnable {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun run() {
            // When the patch proxy reports support, the method returns at once. That result is
            // used in place of the normal work, and the same check opens each method here.
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3355).isSupported) {
                return
            }

            // return@runGuardedAction leaves only this block, so every early exit below skips the
            // store step.
            TaskRunner.runGuardedAction {
                if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3354).isSupported) {
                    return@runGuardedAction
                }

                // If params_info is missing, an empty object is used. For example,
                // {"path":"/api/x"} posts the body {} to base URL + /api/x.
                val fetchObj = JSONObject(fetchInfo)
                val path = fetchObj.optString("path")
                val params = fetchObj.optJSONObject("params_info") ?: JSONObject()
                if (path.isNullOrEmpty()) {
                    return@runGuardedAction
                }

                val baseUrl = AppNetConstDel.baseUrl
                val url = baseUrl + path

                val headers = hashMapOf("Content-Type" to "application/json")
                // Common network params are added into the same headers map that is passed to the
                // POST.
                NetworkParams.putCommonParams(headers, true)

                val response: SsResponse<String>? = TTNetHandlerDel.post(
                    url, headers, maxLength,
                    params.toString().toByteArray(Charset.forName("UTF-8"))
                )
                // A null or unsuccessful response is treated like an empty body. A failed fetch
                // therefore leaves no entry, and lookups keep returning null.
                val responseString = if (response != null && response.isSuccessful) {
                    response.body()
                } else {
                    ""
                }
                if (responseString.isNullOrEmpty()) {
                    return@runGuardedAction
                }

                // The body is stored under the exact original string, and lookups match it by
                // parsed content. A repeat request with the same string overwrites the earlier
                // body.
                owner.netDataMap[fetchInfo] = responseString
            }
        }
    }

    /**
     * Pool threads write to this map while callers read it. Keys are raw fetchInfo strings and
     * values are response bodies.
     */
    private val netDataMap = ConcurrentHashMap<String, String>()

    override fun requestApi(fetchInfo: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(fetchInfo), this, changeQuickRedirect, false, 3361).isSupported) {
            return
        }

        // 4 MB
        requestApi(fetchInfo, 4194304)
    }

    override fun requestApi(fetchInfo: String?, maxLength: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(fetchInfo, maxLength), this, changeQuickRedirect, false, 3357).isSupported) {
            return
        }

        if (fetchInfo.isNullOrEmpty()) {
            return
        }

        // This returns immediately, and a null or empty fetchInfo is dropped without creating a
        // task. maxLength is passed through unchanged to the POST call.
        PrekThreadPool.io().submit(RequestTask(this, fetchInfo, maxLength))
    }

    override fun getApiResponse(fetchInfo: String?): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(fetchInfo), this, changeQuickRedirect, false, 3358)
        if (result.isSupported) {
            return result.result as String?
        }

        if (fetchInfo.isNullOrEmpty()) {
            return null
        }
        return findApiDataByFetchUri(fetchInfo)
    }

    /**
     * Parses fetchInfo and then each stored key into Gson JsonObjects, and returns the value of
     * the first key that compares equal. For example, {"a":1,"b":2} finds an entry stored as
     * {"b":2,"a":1}. Every lookup reparses every key, so cost grows with the map size. Any
     * exception that reaches the outer catch ends the lookup with null.
     */
    private fun findApiDataByFetchUri(fetchInfo: String?): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(fetchInfo), this, changeQuickRedirect, false, 3356)
        if (result.isSupported) {
            return result.result as String?
        }

        // 防止fetchInfo中key的顺序导致内容不一致，所以遍历所有key
        try {
            val urlObj = try {
                GsonHolder.GSON.fromJson(fetchInfo, JsonObject::class.java)
            } catch (e: Exception) {
                LogDelegator.e("GSON", e, "json error")
                if (AppConfigDelegate.isDebug) {
                    throw e
                }
                null
            }
            netDataMap.entries.forEach {
                val keyObj = try {
                    GsonHolder.GSON.fromJson(it.key, JsonObject::class.java)
                } catch (e: Exception) {
                    LogDelegator.e("GSON", e, "json error")
                    if (AppConfigDelegate.isDebug) {
                        throw e
                    }
                    null
                }
                // JsonObject equality compares members and values, not the text or the member
                // order.
                if (urlObj == keyObj) {
                    return it.value
                }
            }
            return null
        } catch (e: Exception) {
            return null
        }
    }

    override fun hasApiData(fetchInfo: String?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(fetchInfo), this, changeQuickRedirect, false, 3359)
        if (result.isSupported) {
            return result.result as Boolean
        }

        if (fetchInfo.isNullOrEmpty()) {
            return false
        }
        // This uses the same lookup as getApiResponse, so it is true exactly when that method
        // would return non-null for the same input.
        return findApiDataByFetchUri(fetchInfo) != null
    }

    override fun clearApiData(fetchInfo: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(fetchInfo), this, changeQuickRedirect, false, 3360).isSupported) {
            return
        }

        // This removes the exact string key and any key with equal parsed JSON content. A task
        // still running can store its body after this call.
        fetchInfo?.let {
            // The direct remove drops the stored key even when fetchInfo cannot be parsed as a
            // JSON object.
            netDataMap.remove(it)
            val urlObj = try {
                GsonHolder.GSON.fromJson(it, JsonObject::class.java)
            } catch (e: Exception) {
                null
            }
            if (urlObj != null) {
                netDataMap.keys.removeAll { key ->
                    try {
                        GsonHolder.GSON.fromJson(key, JsonObject::class.java) == urlObj
                    } catch (e: Exception) {
                        false
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
