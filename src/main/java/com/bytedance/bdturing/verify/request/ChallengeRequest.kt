/*
 * Describes a challenge page, type 2 with action "verify". It adds challenge_code to the URL only
 * when that code is non-zero, so the default of 0 leaves it out.
 */
package com.bytedance.bdturing.verify.request

import com.bytedance.bdturing.utils.UrlParamWriter

class ChallengeRequest(var challengeCode: Int = 0) : VerifyRequest() {

    override val type: Int
        get() = 2

    override val action: String
        get() = "verify"

    override fun appendParams(urlBuilder: StringBuilder) {
        if (challengeCode != 0) {
            UrlParamWriter.append(urlBuilder, "challenge_code", challengeCode)
        }
    }
}
