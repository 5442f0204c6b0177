/*
 * Describes the SMS page, type 1 with action "sms". It writes scene, show_success_toast as 1 or 0,
 * and uid into the URL.
 */
package com.bytedance.bdturing.verify.request

import com.bytedance.bdturing.utils.UrlParamWriter

class SmsRequest(private val scene: String? = null,
                 private var showToastSuccess: Boolean = false,
                 private val uid: String? = null) : VerifyRequest() {

    /**
     * Runs after VerifyRequest's initializer has set ready to false, so every SMS request starts
     * out ready.
     */
    init {
        ready = true
    }

    override val type: Int
        get() = 1

    override val action: String
        get() = "sms"

    override fun appendParams(urlBuilder: StringBuilder) {
       UrlParamWriter.append(urlBuilder, "scene", scene)
        UrlParamWriter.append(urlBuilder, "show_success_toast", if (showToastSuccess) 1 else 0)
        UrlParamWriter.append(urlBuilder, "uid", uid)
    }
}
