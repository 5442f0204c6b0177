/*
 * Describes the question page, type 3 with action "qa". isPop is the inverse of the inherited
 * ready flag, so a new request sends isPop=1. @JvmOverloads also gives Java callers a no-argument
 * constructor.
 */
package com.bytedance.bdturing.verify.request

import com.bytedance.bdturing.utils.UrlParamWriter

class QaRequest @JvmOverloads constructor(private val uid: String? = null) : VerifyRequest() {
    override val type: Int
        get() = 3

    override val action: String
        get() = "qa"
    override fun appendParams(urlBuilder: StringBuilder) {
        UrlParamWriter.append(urlBuilder, "isPop", if (ready) 0 else 1)
        UrlParamWriter.append(urlBuilder, "uid", uid)
    }
}
