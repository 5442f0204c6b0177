/*
 * Reports reading-game analytics through two channels: tracker events built as JSON and sent
 * through GGLTrackerManagerDelegator.onEvent, and quality stat events sent through StatFacade
 * against one shared EventKey from getStat. Callers set the shared mutable fields on this object,
 * such as commonParams, moduleType, gameId and interceptStepCount, and the report methods read
 * them when they run, so those fields should be filled first. Most tracker payloads start as a
 * copy of commonParams, with event-specific keys added on top. Each method declared directly on
 * the object first calls PatchProxy.proxy with its own number; when that result isSupported, the
 * method returns that result or does nothing, and its own body does not run.
 */
package com.dallaren.android.eb.game.track

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.biz.Counter
import com.selrirex.android.monitor.api.tracker.GGLTrackerManagerDelegator
import com.dallaren.android.eb.game.state2.GameLoadTimer
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.quality.EventDescriptor
import com.dallaren.quality.ErrorCode2
import com.dallaren.quality.ParamsBuilder
import com.dallaren.quality.StatFacade
import com.dallaren.quality.stat.EventKey
import com.dallaren.quality.stat.StatParamsBuilder
import org.json.JSONObject

object GameReadingTracker {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    // Quality stat event shared by all game reports, created on first use
    private val statLazy: Lazy<EventKey> = lazy {
        StatFacade.createEvent(object : EventDescriptor {

            override val sceneName: String
                get() = "Course"

            override val stepName: String
                get() = "Game"
            override val bizName: String
                get() = "EB"
        }, null)
    }
    @JvmField
    var enterFrom: String? = null
    @JvmField
    var bookId: String? = null
    /**
     * Default resource id for buildStat; it is read at call time, so a later change affects only
     * later calls.
     */
    @JvmField
    var gameId: String? = null
    /**
     * Sent as readingType in every stat parameter set that buildStat creates.
     */
    @JvmField
    var moduleType = 0
    /**
     * Base for most tracker payloads; each report copies it into a fresh JSONObject, so event keys
     * never write back into this map. onEvent instead needs every key to be a String, because of
     * its cast.
     */
    @JvmField
    var commonParams: MutableMap<Any, Any?> = mutableMapOf<Any, Any?>()
    /**
     * Next value for intercept_step_cnt; it starts at 1, and reportInterceptPopup sends the
     * current value and then increments it, so the first popup reports 1 and the second reports 2.
     * Nothing here resets it.
     */
    @JvmField
    var interceptStepCount = 1

    /**
     * Adapts a nullable code and message to ErrorCode2 for StatFacade.sendError; a null code
     * reports as -1 and null tips as an empty string, so ErrorInfo(null, "") yields errNo -1.
     */
    class ErrorInfo(private val code: Int?, private val tips: String?) : ErrorCode2 {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun getErrNo(): Int {
            val redirector = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3178)
            if (redirector.isSupported) {
                return redirector.result as Int
            }
            return code ?: -1
        }

        override fun getErrTips(): String {
            return tips ?: ""
        }
    }

    /**
     * Builds stat params with readingType from moduleType and resId, where a null id becomes an
     * empty string; the default argument takes gameId at the moment of the call.
     */
    internal fun buildStat(resId: String? = gameId): ParamsBuilder {
        val redirector = PatchProxy.proxy(arrayOf(resId), this, changeQuickRedirect, false, 3184)
        if (redirector.isSupported) {
            return redirector.result as ParamsBuilder
        }
        return StatParamsBuilder.create().addParam(Pair("readingType", moduleType)).addParam(Pair("resId", if (resId != null) resId else ""))
    }

    /**
     * Sends the tracker stop event and then ends the shared stat event through sendEnd, whether or
     * not a delegator exists.
     */
    fun reportBookReadingStop(duration: Long, exactDuration: Long, allPageNumbers: Int, stopPageNumber: Int, stopType: String?, stepStatus: Int) {
        if (!PatchProxy.proxy(arrayOf(duration, exactDuration, allPageNumbers, stopPageNumber, stopType, stepStatus), this, changeQuickRedirect, false, 3228).isSupported) {
            var delegator = GGLTrackerManagerDelegator
            if (delegator != null) {
                val jSONObject = JSONObject(commonParams)
                jSONObject.put("duration", duration)
                jSONObject.put("exact_duration", exactDuration)
                jSONObject.put("all_page_numbers", allPageNumbers)
                jSONObject.put("stop_page_number", stopPageNumber)
                jSONObject.put("stop_type", stopType)
                jSONObject.put("step_status", stepStatus)
                delegator.onEvent("book_reading_stop", jSONObject)
            }
            StatFacade.sendEnd(getStat())
        }
    }

    fun reportInterceptPopup(interceptBookNum: Int, vipLimit: Int, isFreeLimit: Int, buttonName: String?) {
        if (!PatchProxy.proxy(arrayOf(interceptBookNum, vipLimit, isFreeLimit, buttonName), this, changeQuickRedirect, false, 3207).isSupported) {
            var delegator = GGLTrackerManagerDelegator
            if (delegator != null) {
                val jSONObject = JSONObject(commonParams)
                jSONObject.put("page_name", "book_reading_detail")
                jSONObject.put("popup_name", "book_intercept_popup")
                jSONObject.put("intercept_book_num", interceptBookNum)
                jSONObject.put("vip_limit", vipLimit)
                jSONObject.put("is_free_limit", isFreeLimit)
                // The counter advances only inside this branch, so popups reported without a
                // delegator do not use up a step number.
                var stepCount = interceptStepCount
                interceptStepCount = stepCount + 1
                jSONObject.put("intercept_step_cnt", stepCount)
                jSONObject.put("intercept_total_cnt", Counter.count)
                jSONObject.put("button_name", buttonName)
                delegator.onEvent("popup_click", jSONObject)
            }
        }
    }

    fun reportPageLoading(value: String) {
        if (!PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 3220).isSupported) {
            var delegator = GGLTrackerManagerDelegator
            if (delegator != null) {
                val jSONObject = JSONObject(commonParams)
                jSONObject.put("page_name", "loading")
                jSONObject.put("error_code", value)
                jSONObject.put("loading_time", GameLoadTimer.getElapsedTime())
                delegator.onEvent("page_show", jSONObject)
            }
            // Any value other than exactly "success" also counts as a load failure on the stat
            // side, with error number -1 and the value as tips; for example "timeout" gives errNo
            // -1 and tips "timeout".
            if (value != "success") {
                StatFacade.sendError(getStat(), ErrorInfo(-1, value))
            }
        }
    }

    fun reportSettlement(notLifetimeFirst: Boolean, isRead: Int, hasRec: Boolean, recMethod: String?, recExposeTime: Int, isComplete: Boolean = false) {
        // Boolean arguments go to the proxy as bytes, 1 for true and 0 for false.
        if (!PatchProxy.proxy(
                arrayOf(
                    (if (notLifetimeFirst) 1 else 0).toByte(),
                    isRead,
                    (if (hasRec) 1 else 0).toByte(),
                    recMethod,
                    recExposeTime,
                    (if (isComplete) 1 else 0).toByte()
                ),
                this,
                changeQuickRedirect,
                false,
                3208
            ).isSupported
        ) {
            var delegator = GGLTrackerManagerDelegator
            if (delegator != null) {
                val jSONObject = JSONObject(commonParams)
                jSONObject.put("page_name", "settlement")
                // The flag is inverted here: notLifetimeFirst=false reports lifetime_first=1.
                jSONObject.put("lifetime_first", if (!notLifetimeFirst) 1 else 0)
                jSONObject.put("is_read", isRead)
                jSONObject.put("is_any_book_finished", 1)
                jSONObject.put("has_rec", if (hasRec) 1 else 0)
                jSONObject.put("step_status", 3)
                // rec_type is present only when hasRec is true, so recMethod is ignored otherwise.
                if (hasRec) {
                    jSONObject.put("rec_type", recMethod)
                }
                jSONObject.put("is_complete", if (isComplete) 1 else 0)
                delegator.onEvent("page_show", jSONObject)
            }
        }
    }

    fun reportStayWindowClick(isExit: Boolean, pageName: Int) {
        if (!PatchProxy.proxy(arrayOf((if (isExit) 1 else 0).toByte(), pageName), this, changeQuickRedirect, false, 3183).isSupported) {
            var delegator = GGLTrackerManagerDelegator
            if (delegator != null) {
                val jSONObject = JSONObject(commonParams)
                jSONObject.put("popup_type", "stay_window")
                jSONObject.put("button_name", if (isExit) "exit" else "continue")
                jSONObject.put("page_name", pageName)
                delegator.onEvent("popup_click", jSONObject)
            }
        }
    }

    fun reportButtonClick(buttonName: String, workStar: Int? = null) {
        if (!PatchProxy.proxy(arrayOf(buttonName, workStar), this, changeQuickRedirect, false, 3211).isSupported) {
            var delegator = GGLTrackerManagerDelegator
            if (delegator != null) {
                val jSONObject = JSONObject(commonParams)
                jSONObject.put("button_name", buttonName)
                // JSONObject.put with a null value removes the key, so a null workStar leaves the
                // field out of the event.
                jSONObject.put("work_star", workStar)
                delegator.onEvent("button_click", jSONObject)
            }
        }
    }

    /**
     * Unlike the report methods, this writes commonParams straight into the caller's json and
     * overwrites any keys with the same names; when the delegator is null, nothing is sent.
     */
    fun onEvent(event: String, json: JSONObject) {
        if (!PatchProxy.proxy(arrayOf(event, json), this, changeQuickRedirect, false, 3200).isSupported) {
            for (key in commonParams.keys) {
                json.put(key as String, commonParams[key])
            }
            GGLTrackerManagerDelegator?.onEvent(event, json)
        }
    }

    fun reportResourceLoad(targetGameId: String?, duration: Long, error: Int?, size: Long, url: String?) {
        if (!PatchProxy.proxy(arrayOf(targetGameId, duration, error, size, url), this, changeQuickRedirect, false, 3219).isSupported) {
            var delegator = GGLTrackerManagerDelegator
            if (delegator != null) {
                // Starts from an empty object, so commonParams are not part of this event.
                val jSONObject = JSONObject()
                jSONObject.put("game_id", targetGameId)
                jSONObject.put("error", error)
                jSONObject.put("duration", duration)
                jSONObject.put("size", size)
                jSONObject.put("url", url)
                delegator.onEvent("dev_game_resource_load", jSONObject)
            }
            val statBuildStat = buildStat(targetGameId).addParam(Pair("duration", duration)).addParam(Pair("size", size)).addParam(Pair("url", url))
            // Only error == 0 counts as success; null or any nonzero code takes the error path.
            // For example, error 404 sends ErrorInfo(404, "") and null sends errNo -1. On the
            // error path the built params go to sendError; on success they go to startTimedEvent.
            if (error == null || error != 0) {
                var obtain = StatFacade.startTimedEvent(getStat(), "game_res_download")
                StatFacade.sendError(obtain, ErrorInfo(error, ""), statBuildStat)
                return
            }
            StatFacade.sendEnd(StatFacade.startTimedEvent(getStat(), "game_res_download", statBuildStat))
        }
    }

    /**
     * Appends each book's recParam.recMethod followed by a comma, so the result keeps a trailing
     * comma: methods "a" and "b" give "a,b,". A null or empty list gives an empty string.
     */
    fun joinRecMethods(list: List<Pb_Service.RecPicBook>?): String {
        val redirector = PatchProxy.proxy(arrayOf(list), this, changeQuickRedirect, false, 3204)
        if (redirector.isSupported) {
            return redirector.result as String
        }
        if (list == null || list.isEmpty()) {
            return ""
        }
        var recMethods = ""
        for (recPicBook in list) {
            recMethods = (recMethods + recPicBook.recParam.recMethod) + ","
        }
        return recMethods
    }

    /**
     * Opens a timed sub-event of the shared stat and sends only its start; no end is sent here.
     */
    fun reportGameEvent(eventName: String) {
        if (!PatchProxy.proxy(arrayOf(eventName), this, changeQuickRedirect, false, 3185).isSupported) {
            StatFacade.sendStart(StatFacade.startTimedEvent(getStat(), eventName))
        }
    }

    /**
     * The name study_id_get goes to the stat side only and never reaches the tracker. Status 0
     * ends it, and any other status, including null, sends an error with the status and error
     * text. Every other name becomes a tracker event with commonParams plus status and error.
     */
    fun reportStatus(eventName: String, status: Int?, error: String?) {
        if (!PatchProxy.proxy(arrayOf(eventName, status, error), this, changeQuickRedirect, false, 3226).isSupported) {
            val groupEventKey = "study_id_get"
            if (eventName == groupEventKey) {
                if (status != null && status == 0) {
                    StatFacade.sendEnd(StatFacade.startTimedEvent(getStat(), groupEventKey))
                    return
                }
                StatFacade.sendError(StatFacade.startTimedEvent(getStat(), groupEventKey), ErrorInfo(status, error), null)
                return
            }
            var delegator = GGLTrackerManagerDelegator
            if (delegator != null) {
                val jSONObject = JSONObject(commonParams)
                jSONObject.put("status", status)
                jSONObject.put("error", error)
                delegator.onEvent(eventName, jSONObject)
            }
        }
    }

    /**
     * Keeps the three listed home actions unchanged and maps everything else, including null, to
     * "other"; for example "home_card_read" stays as it is and "home_tab" becomes "other".
     */
    fun normalizeHomeAction(action: String?): String {
        val redirector = PatchProxy.proxy(arrayOf(action), this, changeQuickRedirect, false, 3216)
        if (redirector.isSupported) {
            return redirector.result as String
        }
        return if (action != null && listOf("home_popup_finish", "home_card_finish", "home_card_read").contains(action)) action else "other"
    }

    /**
     * Returns the redirected key when supported, otherwise the lazily created shared key; the
     * default mode of lazy builds it only once, even when the first calls happen at the same time.
     */
    fun getStat(): EventKey {

        val redirector = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3198)
        return if (redirector.isSupported) redirector.result as EventKey else statLazy.value
    }
}
