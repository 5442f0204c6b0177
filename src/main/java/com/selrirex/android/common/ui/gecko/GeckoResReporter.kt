/*
 * Sends a tracking event each time a rewards Lottie or audio resource is used, recording whether
 * it came through Gecko and which resource id it was. Both methods post the same event name and
 * differ only in the res_type value. When getGGLTrackerManagerDelegator() returns null, nothing is
 * sent.
 */
package com.selrirex.android.common.ui.gecko

import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import org.json.JSONException
import org.json.JSONObject

object GeckoResReporter {
    private const val EVENT_GECKO_USE_RES: String = "dev_gecko_res_use"

    private const val KEY_RES_TYPE: String = "res_type"
    private const val KEY_IS_USING_GECKO: String = "is_using_gecko"
    private const val KEY_RES_ID: String = "res_id"

    private const val RES_TYPE_REWARDS_LOTTIE: String = "gecko_res_rewards_lottie"
    private const val RES_TYPE_REWARDS_AUDIO: String = "gecko_res_rewards_audio"

    @Throws(JSONException::class)
    fun reportLottieResUse(isUsingGecko: Boolean, resId: Int) {
        // For example, reportLottieResUse(true, 42) sends
        // {"res_type":"gecko_res_rewards_lottie","is_using_gecko":"true","res_id":42}, with the
        // flag stored as a string and the id as a number.
        getGGLTrackerManagerDelegator()?.onEvent(
            EVENT_GECKO_USE_RES, JSONObject().apply {
                put(KEY_RES_TYPE, RES_TYPE_REWARDS_LOTTIE)
                put(KEY_IS_USING_GECKO, isUsingGecko.toString())
                put(KEY_RES_ID, resId)
            }
        )
    }

    fun reportAudioResUse(isUsingGecko: Boolean, resId: Int) {
        getGGLTrackerManagerDelegator()?.onEvent(
            EVENT_GECKO_USE_RES, JSONObject().apply {
                put(KEY_RES_TYPE, RES_TYPE_REWARDS_AUDIO)
                put(KEY_IS_USING_GECKO, isUsingGecko.toString())
                put(KEY_RES_ID, resId)
            }
        )
    }
}
