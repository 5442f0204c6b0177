/*
 * Builds the verification page URL. The numeric type picks a settings section, the region's entry
 * under its "url" key gives the page, and app and device fields follow as query parameters;
 * UrlParamWriter leaves out each null one.
 */
package com.bytedance.bdturing.url

import android.app.Activity
import com.bytedance.bdturing.BdTuringManager
import com.bytedance.bdturing.setting.BooksOneLineWithPictureModel
import com.bytedance.bdturing.utils.UrlParamWriter

/**
 * The page a verification shows: the region's page for the request type, with the app's and the
 * device's params.
 */
object UrlBuilder2 {
    /**
     * Any type outside 1 to 5, such as 9, falls back to the "verify" section.
     */
    private val SECTIONS = mapOf(1 to "sms", 2 to "verify", 3 to "qa", 4 to "self_unpunish", 5 to "smarter_verify")

    @JvmStatic
    fun build(type: Int, action: String, activity: Activity?): StringBuilder {
        val config = BdTuringManager.Holder.INSTANCE.config
        val region = config?.regionType?.getName() ?: "cn"
        // With no page configured the builder starts empty, so the result begins with "?type=".
        val page = BooksOneLineWithPictureModel.getRegionValue(SECTIONS[type] ?: "verify", "url", region) ?: ""
        val url = StringBuilder(page)
        UrlParamWriter.append(url, "type", action)
        UrlParamWriter.append(url, "aid", config?.appId)
        UrlParamWriter.append(url, "app_name", config?.appName)
        UrlParamWriter.append(url, "app_version", config?.appVersion)
        UrlParamWriter.append(url, "channel", config?.channel)
        UrlParamWriter.append(url, "did", config?.deviceId)
        UrlParamWriter.append(url, "iid", config?.installId)
        UrlParamWriter.append(url, "lang", config?.language)
        UrlParamWriter.append(url, "region", region)
        UrlParamWriter.append(url, "os_type", 0)
        // Without an activity, orientation is left out.
        UrlParamWriter.append(url, "orientation", activity?.resources?.configuration?.orientation)
        return url
    }
}
