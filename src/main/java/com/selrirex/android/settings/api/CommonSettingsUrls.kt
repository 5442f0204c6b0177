/*
 * Holds the public page links read from the settings payload under the listed JSON keys. Gson
 * fills only the keys present, so each field keeps its built-in default when its key is missing.
 */
package com.selrirex.android.settings.api

import com.google.gson.annotations.SerializedName

/**
 * 获取 settings 接口里 公共 url 链接
 */
class CommonSettingsUrls {

    @JvmField
    @SerializedName("user_protocol")
    var userProtocolUrl: String = "https://docs.example/magic/page/ejs/603b0e8c78f1da0197edc9bf?appType=dino_reading"

    @JvmField
    @SerializedName("user_privacy")
    var userPrivacyUrl: String = "https://docs.example/magic/page/ejs/603b102e2b0b3f00c4198586?appType=dino_reading"

    /**
     * Unlike the other fields, this default is a relative path with no scheme or host.
     */
    @JvmField
    @SerializedName("related_protocol_url")
    var relatedProtocolUrl: String = "ebh5/relative-protocol"

    @JvmField
    @SerializedName("certification_url")
    var certificationUrl: String = "https://docs.example/magic/page/ejs/6041d8211c06e8030375e5f3?appType=dino_reading"

    @JvmField
    @SerializedName("about_page_url")
    var aboutPageUrl: String = "https://docs.example/magic/page/ejs/about?appType=dino_reading"

    /**
     * protocolUrl and privacyUrl return the current field values, so values from a parsed payload
     * win over the defaults.
     */
    fun protocolUrl(): String {
        return userProtocolUrl
    }

    fun privacyUrl(): String {
        return userPrivacyUrl
    }
}
