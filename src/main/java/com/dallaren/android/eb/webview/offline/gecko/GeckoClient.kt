/*
 * Serves WebView requests for one channel from an offline cache client that is built once for each
 * instance from the channel config and the shared cache directory. interceptRequest rewrites the
 * request URL into a channel-scoped path by inserting the channel name after the first matching
 * path pattern. It then asks the client for a response, and a miss is logged and reported as a
 * no-cache event. Events emitted by the client pass through EventListener to the tracking
 * delegate, and release passes the client's release to TaskRunner.
 */
package com.dallaren.android.eb.webview.offline.gecko

import android.net.Uri
import android.webkit.WebResourceResponse
import com.bytedance.falconx.c_2
import com.bytedance.falconx.d
import com.bytedance.falconx.statistic.a_2
import com.selrirex.android.monitor.api.PrekTrackDelegate
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.executor.TaskRunner
import com.dallaren.android.log.LogDelegator
import java.io.File
import org.json.JSONObject

class GeckoClient(private val config: ChannelCacheConfig) {

    /**
     * Built during construction from the channel's access key and path patterns, the app version
     * and device id, the shared cache directory as a file URI and EventListener, and then enabled
     * before first use.
     */
    private val falconxClient: c_2 = run {
        val context = AppConfigDelegate.context
        val builder = d.a(context)
            .dt(config.accessKey)
            .G(config.pathsPattern)
            .dr(AppConfigDelegate.versionName)
            .du(AppConfigDelegate.serverDeviceId)
            .H(mutableListOf(Uri.fromFile(File(GeckoCacheDir.cacheDirPath))))
            .ds("gecko.snssdk.com")
            .dv("cn")
            .ai(false)
            .a(EventListener)

        val client = c_2(builder.qq())
        client.setEnable(true)
        client
    }

    /**
     * Synchronized on this instance, so concurrent release calls run one at a time.
     */
    @Synchronized
    fun release() {
        TaskRunner.runGuardedAction {
            falconxClient.release()
        }
    }

    /**
     * Returns the cached response for url, or null when the path has no dot, no pattern matches,
     * the client has no entry or anything throws.
     */
    fun interceptRequest(url: String): WebResourceResponse? {
        try {
            val pathsPattern = config.pathsPattern
            val channel = config.channel

            val path = run {
                var calculatedUrl: String = url
                
                if (url.contains("/ef/ppt/ppt-ef.") && channel == "ef_interactive") {
                    calculatedUrl = url.replace("/ef/ppt/ppt-ef.", "/ef/ppt-ef.")
                }
                
                val uri = Uri.parse(calculatedUrl)
                val filePath: String? = uri.path
                
                // A null path or one without any dot yields -1, so extensionless URLs are neither
                // intercepted nor reported.
                val dotIndex = filePath?.lastIndexOf(".") ?: -1
                
                if (dotIndex < 0) {
                    return@run null
                } else {
                    // Rebuilt from scheme, host, optional port and path only, so query strings and
                    // fragments never take part in matching; Uri gives -1 for an absent port.
                    val principal = StringBuilder()
                    principal.append(uri.scheme)
                    principal.append("://")
                    principal.append(uri.host)
                    if (uri.port >= 0) {
                        principal.append(":")
                        principal.append(uri.port)
                    }
                    principal.append(uri.path)
                    
                    val pathString = principal.toString()

                    for (pattern in pathsPattern!!) {
                        val matcher = pattern.matcher(pathString)
                        if (matcher.find()) {
                            val end = matcher.end()

                            val head = pathString.substring(0, end)
                            val tail = pathString.substring(end)

                            // 在匹配到的前缀之后插入 channel 目录
                            val builderPath = StringBuilder()
                            builderPath.append(head)
                            
                            // A separator is added only where head or tail lacks one, so the
                            // channel segment is not glued to its neighbours.
                            if (!head.endsWith("/")) {
                                builderPath.append("/")
                            }

                            builderPath.append(channel)

                            if (!tail.startsWith("/")) {
                                builderPath.append("/")
                            }

                            builderPath.append(tail)

                            return@run builderPath.toString()
                        }
                    }

                }

                return@run null
            }
            
            if (path != null) {
                val response = falconxClient.shouldInterceptRequest(null, path)
                
                // Only a miss from the client is tracked, with code -1000; URLs that never reach
                // the client produce no event.
                if (response == null) {
                    LogDelegator.d(TAG, "${config.channel} intercept failed: $url")
                    LogDelegator.d(TAG, "trackGeckoLoadFailed: $url")
                    
                    PrekTrackDelegate.onEventV3(EVENT_NAME, JSONObject().apply {
                        put(PARAM_URL, url)
                        put(PARAM_ERROR_CODE, CODE_GECKO_LOAD_ERROR_NO_CACHE)
                        put(PARAM_ERROR_TIPS, TIPS_GECKO_LOAD_ERROR_NO_CACHE)
                    })
                }
                return response
            }
        } catch (e: Throwable) {
            LogDelegator.e(TAG, e, "${config.channel} shouldInterceptRequest error: $url")
        }
        return null
    }

    /**
     * Forwards each client event that has a non-null name to PrekTrackDelegate, substituting an
     * empty JSONObject for a null payload; events without a name are dropped.
     */
    object EventListener : a_2 {
        override fun i(eventName: String?, json: JSONObject?) {
            if (eventName != null) {
                PrekTrackDelegate.onEventV3(eventName, json ?: JSONObject())
            }
        }
    }

    companion object {
        private const val TAG = "EgglGeckoClient"
        private const val EVENT_NAME = "dev_gecko_load_failed"
        private const val PARAM_URL = "url"
        private const val PARAM_ERROR_CODE = "err_no"
        private const val PARAM_ERROR_TIPS = "err_tips"
        /**
         * The same code and tips text that LocalResourceResolver reports as literals on a miss.
         */
        private const val CODE_GECKO_LOAD_ERROR_NO_CACHE = -1000
        private const val TIPS_GECKO_LOAD_ERROR_NO_CACHE = "no cache resource"
    }
}
