/*
 * Describes an identify page, type 4 with action "verify", which appends no URL parameters of its
 * own.
 */
package com.bytedance.bdturing.verify.request

class IdentifyRequest(private val ticket: String? = null, private val scene: String? = null) : VerifyRequest() {

    override val type: Int
        get() = 4

    override val action: String
        get() = "verify"

    override fun appendParams(urlBuilder: StringBuilder) {

    }
}
