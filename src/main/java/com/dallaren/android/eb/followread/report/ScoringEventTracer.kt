/*
 * Reports follow-read scoring outcomes to one quality-reporting scene created for EB, FollowRead
 * and FlowScoring. trackSubmitResult sends a submit_result step failure with the book id, text and
 * score plus the caller's code and message. trackError sends a scene failure whose tip comes from
 * errorMessage, which maps the error code to a fixed text.
 */
package com.dallaren.android.eb.followread.report

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.quality.QualityReporter
import org.json.JSONObject

object ScoringEventTracer {
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * Created once when the object initializes and shared by both report methods.
     */
    val logger = QualityReporter.createScene("EB", "FollowRead", "FlowScoring")

    fun trackSubmitResult(
        bookId: String,
        referenceText: String,
        score: Int,
        code: Int,
        msg: String
    ) {
        if (PatchProxy.proxy(
                arrayOf(bookId, referenceText, score, code, msg),
                this, changeQuickRedirect, false, 2572
            ).isSupported
        ) {
            return
        }
        JSONObject().apply {
            put("book_id", bookId)
            put("text", referenceText)
            put("score", score)
            put("step", "submit_result")
            // Called inside apply so the extra payload is the JSON object just filled.
            QualityReporter.reportStepFailure(logger, code, msg, extra = this)
        }
    }

    fun trackError(
        bookId: String?,
        rcErrorCode: Int,
        text: String?,
        extra: String,
        subErrCode: Int = 0
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    bookId,
                    rcErrorCode,
                    text,
                    extra,
                    subErrCode
                ), this, changeQuickRedirect, false, 2574
            ).isSupported
        ) {
            return
        }
        // The same text goes both into the payload as err_tip and to the reporter as errTips.
        val message = errorMessage(rcErrorCode)
        JSONObject().apply {
            put("book_id", bookId)
            put("err_no", rcErrorCode)
            put("err_tip", message)
            // Zero when the caller omits a sub-code.
            put("sub_err_no", subErrCode)
            put("text", text)
            put("extra", extra)
            QualityReporter.reportSceneFailure(
                scene = logger,
                errorCode = rcErrorCode,
                errTips = message,
                extra = this
            )
        }
    }

    /**
     * Only -101, -102 and -201 have their own texts; any other code, such as 0, gets the fallback
     * text.
     */
    private fun errorMessage(code: Int): String {
        return when (code) {
            -101 -> "启动引擎失败"
            -102 -> "启动引擎超时"
            -201 -> "引擎打分出错"
            else -> {
                "未知错误"
            }
        }
    }
}
