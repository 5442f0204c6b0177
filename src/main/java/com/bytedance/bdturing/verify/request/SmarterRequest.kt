/*
 * Describes a smarter verification page, type 5. Its action is the service passed in and it adds
 * no URL parameters; smarterData is a mutable field exposed directly to Java.
 */
package com.bytedance.bdturing.verify.request

import org.json.JSONObject

class SmarterRequest(private val service: String, @JvmField var smarterData: JSONObject) : VerifyRequest() {
    override val type: Int
        get() = 5

    override val action: String
        get() = service

    override fun appendParams(urlBuilder: StringBuilder) {

    }
}
