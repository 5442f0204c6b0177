/*
 * Builds a signed video play URL from a vid and optional query parameters. The path carries the
 * current millisecond timestamp and an MD5 hex signature. Non-empty parameters follow,
 * URL-encoded, then aid and device_platform, plus ssl=0 on matching tablet models. The result goes
 * through filterUrl before it is returned.
 */
package com.dallaren.android.mediaplayer.convert

import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.bytedance.common.utility.DigestUtils
import com.dallaren.android.appcontext.AppConfigDelegate
import com.bytedance.minddance.android.common.ui.UiThreadUtils
import com.dallaren.android.mediaplayer.env.VideoEnvConfig
import java.util.HashMap

class MediaUrlBuilder {

    /**
     * Read once per instance, so later changes to VideoEnvConfig.currentEnv do not affect a
     * builder that already exists.
     */
    private var baseUrl: String = VideoEnvConfig.currentEnv.url

    private val aid: Int = AppConfigDelegate.aid

    companion object {
        /**
         * Each entry is matched case-insensitively as a substring of Build.MODEL, so any model
         * name containing one of them matches.
         */
        private val blacklistedModels = arrayOf("MI PAD", "YT3-X90L", "YT3-X90F", "GT-810")
    }

    fun buildPlayUrl(vid: String, params: Map<String, String>?): String {
        // An empty vid short-circuits, and the caller gets an empty string as the URL.
        if (TextUtils.isEmpty(vid)) {
            return ""
        }
        // This single clock read feeds both the signed string and the path below, so the timestamp
        // in the URL matches the one that was hashed.
        val currentTimeMillis: Long = System.currentTimeMillis()
        var md5Hex: String? = null
        if (!TextUtils.isEmpty(vid) && currentTimeMillis > 0) {
            // Request signature over timestamp, user, version, vid and type
            val signSource: String = "ts" + currentTimeMillis + "usertoutiaoversion1video" + vid + "vtypemp4YOUR_SIGN_SECRET"
            if (!TextUtils.isEmpty(signSource)) {
                md5Hex = DigestUtils.md5Hex(signSource)
            }
        }
        // Example: with timestamp 1000 and vid abc, the path ends in 1000/<md5>/mp4/abc, appended
        // to baseUrl, which ends in a slash in both VideoEnv entries.
        var playUrl = baseUrl + "video/play/1" + "/toutiao/" + currentTimeMillis + "/" + md5Hex + "/mp4/" + vid

        // A null params map is treated as empty, so only aid, device_platform and possibly ssl are
        // added.
        val map: Map<String, String> = if (params != null) {
            params
        } else {
            HashMap()
        }
        val stringBuilder = StringBuilder()
        stringBuilder.append(playUrl)
        // Picks the separator so that a base that already holds a query string is extended with
        // '&' rather than given a second '?'.
        if (playUrl.indexOf('?') < 0) {
            stringBuilder.append("?")
        } else {
            stringBuilder.append("&")
        }
        for ((key, value) in map) {
            // Entries with an empty key or value are dropped. Only values are Uri-encoded; keys go
            // in as given. Each kept entry ends with '&', so aid follows it directly.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                val encode: String = Uri.encode(value)
                stringBuilder.append(key)
                stringBuilder.append("=")
                stringBuilder.append(encode)
                stringBuilder.append("&")
            }
        }
        stringBuilder.append("aid")
        stringBuilder.append("=")
        stringBuilder.append(aid)
        stringBuilder.append("&")
        stringBuilder.append("device_platform")
        stringBuilder.append("=")
        stringBuilder.append("android")
        // The ssl=0 pair is added only when isBlacklistedModel is true for this device.
        if (isBlacklistedModel) {
            stringBuilder.append("&")
            stringBuilder.append("ssl")
            stringBuilder.append("=")
            stringBuilder.append("0")
        }
        val charAt = stringBuilder[stringBuilder.length - 1]
        if (charAt == '?' || charAt == '&') {
            stringBuilder.deleteCharAt(stringBuilder.length - 1)
        }
        playUrl = stringBuilder.toString()
        // The assembled URL is passed to filterUrl on the object obtained for the app context, and
        // that filtered string, not playUrl itself, is what callers receive.
        return com.bytedance.ttnet.config.a.cC(AppConfigDelegate.context).filterUrl(playUrl)
    }

    /**
     * Recomputed on each access. It is true only when UiThreadUtils.isTablet reports a tablet and
     * the model contains a listed name. Any exception during the check yields false, so ssl is
     * left out.
     */
    private val isBlacklistedModel: Boolean
        get() {
            try {
                if (UiThreadUtils.isTablet(AppConfigDelegate.context)) {
                    val model: String = Build.MODEL
                    for (str in blacklistedModels) {
                        if (model.contains(str, true)) {
                            return true
                        }
                    }
                }
            } catch (e: Exception) {
            }
            return false
        }

}
