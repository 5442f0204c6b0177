/*
 * Handles calls that arrive from Flutter on a MethodChannel by branching on the method name: it
 * shows a toast, opens a web page, reports environment and device flags, sends a tracking event,
 * or expands image paths that are not URLs into full CDN addresses. Each branch reads its
 * arguments as a String-keyed map and replies through MethodChannel.Result. The companion object
 * holds one Activity shared across the process. The nested ActivityHolder reads and writes it, and
 * MyFlutterFragment sets it on resume and clears it on stop. Every method first calls PatchProxy
 * and returns early when that call reports isSupported.
 */
package com.dallaren.android.eb.flutter.bridge

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.util.ScreenUtil
import com.selrirex.android.monitor.api.tracker.GGLTrackerManagerDelegator
import com.selrirex.android.network.api.CDNUrlConvertUtilsDel
import com.selrirex.android.standard.ui.ExToastUtil
import com.selrirex.android.webview.api.openWebPage
import com.melbelor.android.edu.env.api.EnvManagerDelegator

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import org.json.JSONObject

class ChannelBridge(private val context: Context): MethodChannel.MethodCallHandler {
    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        // When PatchProxy reports the call as supported, the whole dispatch below is skipped and
        // this method sends no reply itself.
        if (PatchProxy.proxy(arrayOf(methodCall, result), this, changeQuickRedirect,
                false, 2329).isSupported
        ) {
            return
        }
        Log.d("ChannelBridge", "method=${methodCall.method}")
        when(methodCall.method) {
            "showToast" -> {
                (methodCall.arguments as Map<String, Any>)["info"]?.apply {
                    ExToastUtil.showToast(this as String)
                }
                result.success(true)
            }
            "openFollowReadRecord" -> {
                val reallyInstrumented = methodCall.arguments as Map<String, Any>
                reallyInstrumented["id"]?.apply {
                    val id = this as String
                    // A missing picbookId is interpolated as the text "null". When "id" is
                    // missing, result.success(false) is sent instead.
                    val picBookId = reallyInstrumented["picbookId"] as String?
                    context.apply {
                        // The path is relative to the web host; for example, id "7" and picbookId
                        // "3" give /ebh5/my-follow-works?id=7&picbookId=3.
                        openWebPage(this, "/ebh5/my-follow-works?id=$id&picbookId=$picBookId",
                            listener = null, fullScreen = false)
                        result.success(true)
                    }
                } ?: result.success(false)
            }
            "isBoe" -> {
                // The environment flags are passed back unchanged from EnvManagerDelegator, as is
                // the pad check below.
                result.success(EnvManagerDelegator.adminUseBoe)
            }
            "isPPE" -> {
                result.success(EnvManagerDelegator.adminUsePPE)
            }
            "isPad" -> {
                result.success(ScreenUtil.isPadDevice(context))
            }
            "teaTrackEvent" -> {
                val reallyInstrumented = methodCall.arguments as Map<String, Any>
                Log.d(
                    "CustomMethodChannel",
                    "event:${reallyInstrumented.getValue("event")}, param:${reallyInstrumented["params"]}"
                )
                // getValue makes "event" required and throws when it is absent, so success(true)
                // is not reached then; "params" goes through JSONObject's Map constructor.
                GGLTrackerManagerDelegator?.onEvent(
                    reallyInstrumented.getValue("event") as String,
                    JSONObject(reallyInstrumented["params"] as Map<*, *>)
                )
                result.success(true)
            }
            "getRealUrl" -> {
                val reallyInstrumented = methodCall.arguments as Map<String, Any>
                val url = reallyInstrumented["url"]
                // Only a String with no host is rewritten: "img/a.png" goes through
                // fetchWholeUrlForImg. A full http URL with a host, or a value that is not a
                // String, is returned unchanged, and a missing "url" is sent back as null.
                val realUrl = if (url is String && !isUrl(url)) {
                    CDNUrlConvertUtilsDel.fetchWholeUrlForImg(url)
                } else {
                    url
                }
                result.success(realUrl)
            }
        }
    }

    /**
     * Treats a string as a URL only when Uri.parse gives a non-blank host, so relative paths and
     * bare file names return false. Any exception thrown while parsing also gives false. When
     * PatchProxy reports support, its result is returned instead.
     */
    fun isUrl(src: String) : Boolean {
        val proxy = PatchProxy.proxy(arrayOf(src), this, changeQuickRedirect,
            false, 2328)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        return try {
            !Uri.parse(src).host.isNullOrBlank()
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Wraps the companion's shared activity field and carries its own changeQuickRedirect, which
     * MyFlutterFragment.onStop passes to PatchProxy, with the holder as target, before it compares
     * the activity and clears it.
     */
    class ActivityHolder {
        fun getActivity(): Activity? {
            val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false,
                2323)
            if (proxy.isSupported) {
                return proxy.result as Activity?
            }
            return ChannelBridge.activity
        }

        fun setActivity(activity: Activity?) {
            if (PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false,
                    2324).isSupported) {
                return
            }
            ChannelBridge.activity = activity
        }

        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        /**
         * Holds the activity of the most recently resumed MyFlutterFragment. Being static, it
         * keeps that reference until it is set to null.
         */
        var activity: Activity? = null
        var changeQuickRedirect: ChangeQuickRedirect? = null
        val activityHolder = ActivityHolder()
        /**
         * Must be assigned before it is first read, otherwise lateinit throws
         * UninitializedPropertyAccessException.
         */
        lateinit var channel: MethodChannel
    }
}
