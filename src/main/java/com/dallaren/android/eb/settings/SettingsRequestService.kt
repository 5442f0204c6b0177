/*
 * Fetches settings from the v3 settings endpoint and packs the reply into a c result for the
 * settings library. zD checks the network, builds the query URL with the ctx_infos value, and
 * turns a leading http into https. It then sends the request through postSettings and parses the
 * JSON reply. success is set only when message equals "success" and a data object is present.
 * Every early exit and every caught exception returns the same fresh result, so callers must check
 * success before reading its fields.
 */
package com.dallaren.android.eb.settings

import com.bytedance.bdinstall.Level
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.news.common.settings.api.b
import com.bytedance.news.common.settings.api.c
import com.bytedance.news.common.settings.api.SettingsData
import com.selrirex.android.network.api.AppNetConstDel
import com.selrirex.android.network.api.TTNetHandlerDel
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.log.LogDelegator
import com.ss.android.common.applog.s

import org.json.JSONException
import org.json.JSONObject

import java.util.HashMap

/**
 * @Description SettingsRequestService
 */
class SettingsRequestService : b {

    companion object {
        private val TAG = "SettingsRequestService"
        private const val SETTINGS_URL_V3 = "http://settings.example/service/settings/v3/"
        private const val HTTPS = "https"
        private const val HTTP = "http"
        private const val KEY_MESSAGE = "message"
        private const val KEY_DATA = "data"
        private const val KEY_SETTINGS = "settings"
        private const val KEY_VID_INFO = "vid_info"
        private const val KEY_CTX_INFOS = "ctx_infos"
        private const val MESSAGE_SUCCESS = "success"
    }

    /**
     * Never throws: every Throwable is caught, so the caller sees failure only as an unset success
     * flag.
     */
    override fun zD(): c {
        val result = c()
        try {
            if (!NetworkUtils.isNetworkAvailable(AppConfigDelegate.application)) {
                return result
            }

            val ctxInfos = com.bytedance.news.common.settings.api.a.a.bp(AppConfigDelegate.application).zE()
            val url = StringBuilder().apply {
                append(SETTINGS_URL_V3)
                s.a(this, true, Level.L0)
            }.append("?app=1").append("&ctx_infos=${ctxInfos}").toString()

            val requestUrl = if (url.isNotEmpty() && !url.startsWith(HTTPS) && url.startsWith(HTTP)) {
                url.replaceFirst(HTTP.toRegex(), HTTPS)
            } else url

            val dataResult = postSettings(requestUrl)
            // A null body, from a failed post, and an empty body both end here as a failure.
            if (dataResult.isNullOrEmpty()) {
                return result
            }
            if (AppConfigDelegate.isDebug) {
                LogDelegator.i(TAG, "Settings response: $dataResult")
            }
            val dataJsonObject = JSONObject(dataResult)
            // optString yields an empty string for a missing key, so an absent message counts as a
            // failure, as any value other than "success" does.
            if (MESSAGE_SUCCESS != dataJsonObject.optString(KEY_MESSAGE)) {
                return result
            }

            // Without a data object the result keeps success unset, even though message was
            // "success".
            dataJsonObject.optJSONObject(KEY_DATA)?.also {
                val settingsData = SettingsData(
                    it.optJSONObject(KEY_SETTINGS), null
                )
                // A missing settings or vid_info object becomes null here. A missing ctx_infos
                // becomes an empty string.
                result.apply {
                    aAV = settingsData
                    aAW = it.optJSONObject(KEY_VID_INFO)
                    aAX = it.optString(KEY_CTX_INFOS)
                    success = true
                }
            }
            return result
        } catch (e: JSONException) {
            LogDelegator.e(TAG, "Cannot approach here$e")
        } catch (t: Throwable) {
            LogDelegator.e(TAG, "Cannot approach here$t")
        }
        return result
    }


    /**
     * Returns the response body, or null when post returns nothing or throws. The body is not
     * checked here; zD handles null and empty values. Requests carry a JSON content type, and the
     * x-use-boe header is added only when AppNetConstDel.isUsingBoe() is true.
     */
    private fun postSettings(url: String): String? {
        return try {
            val hashMap = mutableMapOf<String, String>()
            hashMap["Content-Type"] = "application/json"
            if (AppNetConstDel.isUsingBoe()) {
                hashMap["x-use-boe"] = "1"
            }
            TTNetHandlerDel.post(url, true, HashMap(), 2048000, hashMap)?.body()
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }
}
