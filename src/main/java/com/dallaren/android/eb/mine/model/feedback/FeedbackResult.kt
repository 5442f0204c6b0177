/*
 * Holds a feedback response: a public message plus a private feedback id and error code, with
 * value equality, a matching hash and a readable string. Each method first asks PatchProxy whether
 * a patch handles the call, and if so returns that patched result instead of running its own body.
 */
package com.dallaren.android.eb.mine.model.feedback

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class FeedbackResult {

    @JvmField
    var message: String? = null

    private var feedbackId: Long = 0

    private var err_code = 0

    /**
     * Two results are equal only when message, feedbackId and err_code all match. The same
     * instance is equal to itself at once, and any object that is not a FeedbackResult, including
     * null, is unequal.
     */
    override fun equals(other: Any?): Boolean {
        val iPatchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 6888)
        if (iPatchProxyResult.isSupported) {
            return iPatchProxyResult.result as Boolean
        }
        if (this === other) {
            return true
        }
        return if (other is FeedbackResult) {
            if ((this.message == other.message) && this.feedbackId == other.feedbackId && this.err_code == other.err_code) {
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        val iPatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6886)
        if (iPatchProxyResult.isSupported) {
            return iPatchProxyResult.result as Int
        }

        // Hashes the same three fields that equals compares, so equal objects hash alike. A null
        // message contributes 0, so null, 0, 0 hashes to 0.
        var result = message.hashCode()
        result = result * 31 + feedbackId.hashCode()
        result = 31 * result + err_code.hashCode()
        return result
    }

    override fun toString(): String {
        val iPatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6889)

        if (iPatchProxyResult.isSupported) {
            return iPatchProxyResult.result as String
        }
        return "FeedBackResult(message=$message, feedback_id=${feedbackId}, err_code=$err_code)"
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
