/*
 * Holds the mutable state of one text's audio exchange: text and request identifiers, audio
 * payload and its location, sent and response sequence numbers, and the resulting star, score and
 * status flags. Defaults start at star 1, a stopWaitingTime of 1 and goodOrBad true.
 */
package com.dallaren.android.followread.model

import com.bytedance.hotfix.base.ChangeQuickRedirect

data class DubData(
    var text: String? = null,
    var textId: String? = null,
    var audioOriginalVid: String? = null,
    var sessionId: String? = null,
    var audioData: String? = null,
    var seqNo: Int = 0,
    var stopWaitingTime: Int = 1,
    var responseSessionId: String? = null,
    var responseSeqNo: Int = 0,
    var star: Int = 1,
    var score: Int = 0,
    var lastSeqNo: Int = 0,
    var goodOrBad: Boolean = true,
    @Volatile
    var hasGetResult: Boolean = false,
    var finished: Boolean = false,
    var isSilence: Boolean = false,
    var audioUrl: String? = null,
    var requestId: String? = null,
    var localAudioPath: String? = null
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
