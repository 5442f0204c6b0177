/*
 * Reads the step, event and error fields from a bridge JSON payload.
 */
package com.dallaren.android.eb.game.bridge.quality

import com.bytedance.hotfix.base.ChangeQuickRedirect
import org.json.JSONObject

internal object QualityJsonParser {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun getStep(json: JSONObject): String = json.optString("step")

    fun getEvent(json: JSONObject): String = json.optString("event")

    /**
     * A missing or non-numeric err_no becomes -3999 from UNKNOWN, and a missing err_tips takes
     * UNKNOWN's tip.
     */
    fun getErrNo(json: JSONObject): Int =
        json.optInt("err_no", GameQualityErrNo.UNKNOWN.getErrNo())

    fun getErrTips(json: JSONObject): String =
        json.optString("err_tips", GameQualityErrNo.UNKNOWN.getErrTips())
}
