/*
 * Builds the signed fetch URL for a video id. A single timestamp is used in both the MD5 signature
 * and the URL path, optional query params plus aid and device_platform are appended, and the
 * result is filtered through the app's network context. Returns an empty string when videoId is
 * empty or no app context is available.
 */
package com.dallaren.android.player

import android.net.Uri
import android.text.TextUtils
import com.bytedance.common.utility.DigestUtils
import com.bytedance.ttnet.config.a
import com.ss.ttvideoengine.DataSource

internal class VideoIdDataSource(
    private val videoId: String
) : DataSource {

    override fun apiForFetcher(params: Map<String?, String?>?, apiVersion: Int): String? {
        var result: String? = ""
        if (!TextUtils.isEmpty(videoId)) {
            val timestamp = System.currentTimeMillis()

            // request signature: md5 over timestamp, video id and the signing key
            var authKey: String? = null
            if (!TextUtils.isEmpty(videoId) && timestamp > 0L) {
                // The signature input must use the same timestamp and videoId as the path built
                // below; otherwise the signature and the URL disagree.
                val signSource = "ts" + timestamp + "usertoutiaoversion1video" + videoId + "vtypemp4" + SIGN_KEY
                if (!TextUtils.isEmpty(signSource)) {
                    authKey = DigestUtils.md5Hex(signSource)
                }
            }

            // The host is chosen from the global PlayerManager.isUseBoe flag, not from this
            // player's setBoe.
            var url = if (PlayerManager.isUseBoe) BOE_HOST else HOST
            url = "$url/video/play/1/toutiao/$timestamp/$authKey/mp4/$videoId"

            // Add params
            if (params != null && !params.isEmpty()) {
                val builder = StringBuilder()
                builder.append(url)
                if (url.indexOf('?') < 0) {
                    builder.append("?")
                } else {
                    builder.append("&")
                }

                // Entries with an empty key or value are skipped, and only values are URI-encoded;
                // for example, {q: "a b"} gives "?q=a%20b&aid=…&device_platform=android".
                for ((key, value1) in params.entries) {
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value1)) {
                        val value = Uri.encode(value1)
                        builder.append(key).append("=").append(value).append("&")
                    }
                }
                // aid and device_platform are added only when params is non-empty.
                builder.append("aid").append("=").append(PlayerManager.aid).append("&")
                    .append("device_platform").append("=").append("android")

                val lastChar = builder.get(builder.length - 1)
                if (lastChar == '?' || lastChar == '&') {
                    builder.deleteCharAt(builder.length - 1)
                }
                url = builder.toString()
            }

            // Without an app context, the URL that was built is discarded and the initial empty
            // string is returned.
            val context = PlayerManager.getAppContext()
            if (context != null) {
                val networkApiContext = a.cC(context)
                result = networkApiContext.filterUrl(url)
            }
        }
        return result
    }

    companion object {
        const val BOE_HOST = "http://video-api.test-gateway.example"
        const val HOST = "https://video-api.example"
        private const val SIGN_KEY = "YOUR_SIGN_KEY"
    }
}
