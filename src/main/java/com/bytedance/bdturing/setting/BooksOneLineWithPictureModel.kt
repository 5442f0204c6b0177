package com.bytedance.bdturing.setting

import org.json.JSONObject

/**
 * The captcha settings in use: the built-in DefaultSettings, section by section and region by
 * region.
 */
object BooksOneLineWithPictureModel {

    /** Told how a settings fetch ended: HTTP result code, message and time taken. */
    interface FetchListener {
        fun onFetchFinished(result: Int, message: String, cost: Long)
    }

    fun getSettings(): JSONObject = DefaultSettings.config

    /** A section's value for a region, such as the captcha page ("verify", "url", "cn"). */
    fun getRegionValue(section: String, key: String, region: String): String? =
        getSettings().optJSONObject(section)?.optJSONObject(key)?.optString(region)?.takeIf { it.isNotEmpty() }
}
