/*
 * Declares a quality-statistics service. It is initialized from a Gson JsonObject, while all other
 * methods take org.json JSONObject. It covers debug toggling, start and end timing of Scene
 * events, explicit time-cost and error reports, and cold-start time by login state.
 */
package com.selrirex.android.monitor.api.quality

import com.bytedance.news.common.service.manager.IService
import com.google.gson.JsonObject
import com.tt.android.qualitystat.constants.Scene
import org.json.JSONException
import org.json.JSONObject

interface IExQuality: IService {
    fun attachBaseContext()

    fun init(jsonObject: JsonObject)

    fun setDebug(debug: Boolean)

    fun onEventStart(scene: Scene, params: JSONObject? = null)

    fun onEventEnd(scene: Scene, params: JSONObject? = null)

    fun reportTimeCost(scene: Scene, cost: Int, params: JSONObject)

    /**
     * These error methods declare JSONException, so Java callers must handle it.
     */
    @Throws(JSONException::class)
    fun reportError(
        scene: Scene,
        errorType: String,
        autoTrack: Boolean,
        errorMsg: String,
        extra: JSONObject
    )

    @Throws(JSONException::class)
    fun onEventEndWithError(
        scene: Scene,
        errorType: String,
        autoTrack: Boolean,
        errorMsg: String,
        extra: JSONObject
    )

    @Throws(JSONException::class)
    fun reportColdStartTime(login: Boolean)

}
