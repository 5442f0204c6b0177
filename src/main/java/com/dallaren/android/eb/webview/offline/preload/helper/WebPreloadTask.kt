/*
 * Fetches the preload entry configuration and hands it on. preload calls GeneralService.get with
 * an empty JSON object and a url that is chosen by environment and signed with a timestamp and a
 * SHA-256 hash. On success, PreloadCallback passes the raw response to UpdateGeckoConfigTask
 * inside ioThread. On failure it falls back to PreloadStore.loadLocalConfig(). The signature is
 * recomputed on every call, so each request carries the current time.
 */
package com.dallaren.android.eb.webview.offline.preload.helper

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.rpc.RpcException
import com.bytedance.rpc.callback.Callback2
import com.bytedance.rpc.service.GeneralService
import com.melbelor.android.edu.env.api.EnvManagerDelegator
import com.dallaren.android.eb.webview.offline.preload.store.PreloadStore
import com.dallaren.android.eb.webview.offline.preload.store.UpdateGeckoConfigTask
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.ioThread
import java.security.MessageDigest
import org.json.JSONException
import org.json.JSONObject

object WebPreloadTask {

    private const val TAG = "WebPreloadTask"

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun preload() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9301).isSupported) return
        LogDelegator.d(TAG, "WebPreloadTask preload")
        val callback: Callback2<String> = PreloadCallback()
        GeneralService.get(getPreloadUrl(), JSONObject(), callback)
    }

    private fun getPreloadUrl(): String {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9300)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        // BOE is checked before PPE, so when both admin flags are set the BOE url wins; with
        // neither flag set, the prod entry is used.
        return when {
            EnvManagerDelegator.adminUseBoe -> "https://staging.example/api/client/v1/entry?appId=YOUR_APP_ID&env=boe&${getSignParams()}"

            EnvManagerDelegator.adminUsePPE -> "https://api.example/eps/api/client/v1/entry?appId=YOUR_APP_ID&env=ppe&${getSignParams()}"

            else -> "https://api.example/eps/api/client/v1/entry?appId=YOUR_APP_ID&env=prod&${getSignParams()}"
        }
    }

    private fun getSignParams(): String {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9298)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        // The hashed string is the millisecond timestamp joined by a dash to a fixed suffix, and
        // the same ts value is sent in the query beside the hash.
        val time = System.currentTimeMillis()
        val key = "$time-YOUR_SIGN_SALT"
        val sha = sha256(key)
        LogDelegator.d(TAG, "sha $sha")
        return "ts=$time&sign=$sha"
    }

    private fun sha256(string: String): String {
        var sha = ""
        val proxy = PatchProxy.proxy(arrayOf(string), this, changeQuickRedirect, false, 9299)
        if (proxy.isSupported) {
            sha = proxy.result as String
            return sha
        }
        // Kotlin's toByteArray() defaults to UTF-8, so the digest covers the UTF-8 bytes of the
        // key.
        val instance: MessageDigest = MessageDigest.getInstance("SHA-256")
        // Update input string in message digest to finish
        instance.update(string.toByteArray())
        // Converts message digest to hex format
        val digest = instance.digest()
        for (b in digest) {
            // Masking with 255 maps the signed byte to 0..255, and a single hex digit gets a
            // leading zero, so the computed digest is always 64 lowercase hex characters; for
            // example, byte -1 gives "ff" and byte 10 gives "a", padded to "0a".
            var tmp = Integer.toHexString(b.toInt() and 255)
            LogDelegator.d(TAG, "tmp = $tmp")
            if (tmp.length == 1) {
                sha += "0"
            }
            sha += tmp
        }
        LogDelegator.d(TAG, "sha = $sha")
        return sha
    }

    /**
     * Inside this class, changeQuickRedirect resolves to its own companion field, not to the one
     * on WebPreloadTask.
     */
    class PreloadCallback : Callback2<String> {

        override fun onSuccess(response: String) {
            if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 9296).isSupported) return
            LogDelegator.d(TAG, "onSuccess=$response preloadList size")
            // The catch covers only what is thrown while ioThread itself is being called; anything
            // the lambda throws after ioThread returns falls outside this try.
            try {
                ioThread {
                    if (PatchProxy.proxy(
                            arrayOf(),
                            this,
                            changeQuickRedirect,
                            false,
                            9295
                        ).isSupported
                    ) {
                        return@ioThread
                    }
                    UpdateGeckoConfigTask(response).invoke()
                }
            } catch (e: JSONException) {
                LogDelegator.e(TAG, e, e.message ?: "")
            }
        }

        override fun onFailure(error: RpcException) {
            if (PatchProxy.proxy(arrayOf(error), this, changeQuickRedirect, false, 9297).isSupported) return
            LogDelegator.d(TAG, "${error.message}, ${error.cause}")
            // A failed request is not retried; the locally stored config is loaded instead.
            PreloadStore.loadLocalConfig()
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

    }
}
