/*
 * Sends the daily-reading page's analytics events: page_show and card_click are built from the
 * shared level and progress fields, and card_show visibility events arrive through trackEvent. A
 * visible card is reported once, with a new show_id, and stays pending. onResume clears the
 * reported set and sends every pending card again with a fresh show_id. getShowId rebuilds a
 * card's params to find the show_id that a later click should carry.
 */
package com.dallaren.android.eb.daily_reading.tracker

import android.util.Log
import com.bytedance.minddance.android.common.extend.copyJsonObject
import com.selrirex.android.biz.UuidGenerator
import com.selrirex.android.monitor.api.tracker.EventTracker
import com.selrirex.android.monitor.api.tracker.GGLTrackerManagerDelegator
import com.selrirex.android.monitor.api.tracker.VisibleEvent
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * @description 每日阅读打点
 */
object DailyReadTracker : EventTracker() {

    @JvmField
    var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null

    /**
     * Maps each event key to the show_id last sent for it. trackEvent sets it on first report,
     * onResume replaces it on each re-send, and getShowId reads it.
     */
    private val showIds = ConcurrentHashMap<String, String>()
    /**
     * Page context shared by page_show and card_click. A null value leaves that key out of the
     * JSON, while an empty readLevel is still sent.
     */
    @JvmField
    var bookLevel: Int? = null
    @JvmField
    var readLevel: String = ""
    @JvmField
    var bookStage: Int? = null
    @JvmField
    var readProgress: Int? = null

    fun reportPageShow() {
        GGLTrackerManagerDelegator?.onEvent("page_show", JSONObject().apply {
            put("page_name", "read")
            put("book_level", bookLevel)
            put("read_level", readLevel)
            put("book_stage", bookStage)
            put("read_progress", readProgress)
        })
    }

    fun reportCardClick(
        order: Int,
        bookIdStr: String,
        bookName: String,
        bookType: Int?,
        isRead: Int?,
        showId: String
    ) {
        GGLTrackerManagerDelegator?.onEvent("card_click", JSONObject().apply {
            put("page_name", "read")
            put("book_level", bookLevel)
            put("book_stage", bookStage)
            put("read_level", readLevel)
            put("read_progress", readProgress)
            put("card_name", "book")
            put("block_name", "daily_read_list")
            put("book_order", order)
            put("book_id", bookIdStr)
            put("book_name", bookName)
            put("book_type", bookType)
            put("is_read", isRead)
            put("show_id", showId)
        })
    }

    /**
     * The parameters shadow the object's fields. The key only matches when these params serialize
     * to exactly the same string as the tracked card_show event, so field order and values must
     * match how that event was built. Returns null if the card was never reported or after
     * clear().
     */
    fun getShowId(
        bookLevel: Int,
        bookStage: Int,
        readProgress: Int,
        bookOrder: Int,
        bookIdStr: String,
        bookName: String,
        bookType: Int?,
        isRead: Int?,
        cardNum: Int,
        requestId: String?,

        pageName: String = "read",
        blockName: String = "daily_read_list",
        cardName: String = "book"
    ): String? {
        val de = VisibleEvent(
            "card_show", JSONObject().apply {
                put("page_name", pageName)
                put("book_stage", bookStage)
                put("read_progress", readProgress)
                put("book_order", bookOrder)
                put("book_id", bookIdStr)
                put("book_name", bookName)
                put("book_level", bookLevel)
                put("book_type", bookType)
                put("is_read", isRead)
                put("request_id", requestId ?: "")
                put("card_num", cardNum)
                put("block_name", blockName)
                put("card_name", cardName)
            })
        Log.d("debugTracker", "getShowId: ${de.params}")
        // The key is the event name followed by the hash of the params string with request_id
        // removed, e.g. "card_show" + "-12345", so two requests for the same card share one key.
        val key = de.event + de.params.toString().clean().hashCode()
        return showIds[key]
    }

    /**
     * Every card still pending is sent again. A card that has a show_id gets a new UUID.
     */
    override fun onResume() {
        reportedEvents.clear()
        pendingEvents.forEach { (_, de) ->
            val key = de.event + de.params.toString().clean().hashCode()
            if (showIds.containsKey(key)) {
                showIds[key] = UuidGenerator.generateUuid()
                // A copy is sent so that show_id never enters the stored params, which would
                // change the key the next time it is computed.
                GGLTrackerManagerDelegator?.onEvent(de.event, de.params.copyJsonObject()!!.apply {
                    put("show_id", showIds[key])
                })
            } else {
                GGLTrackerManagerDelegator?.onEvent(de.event, de.params)
            }
            reportedEvents[key] = de
        }
    }

    // Strips the request_id entry so that the event key does not depend on it
    private fun String.clean(): String {
        // For {"a":1,"request_id":"x","b":2}, start points at r and start-2 at the preceding
        // comma. Up to the next comma, that removes ,"request_id":"x.
        val startIndex = indexOf("request_id")
        if (startIndex < 0) {
            return this
        }
        var endIndex = indexOf(",", startIndex)
        if (endIndex < 0) {
            // With no later comma, the cut stops just before the final character, the closing
            // brace.
            endIndex = length - 1
        }
        val removeStr = substring(if (startIndex >= 2) startIndex - 2 else startIndex, endIndex)
        return replace(removeStr, "")
    }

    /**
     * Filter 0 marks a card visible and filter 1 marks it gone. Other values are ignored.
     */
    override fun trackEvent(de: VisibleEvent, filter: Int) {
        Log.d("debugTracker", "trackVisible: ${de.params}")
        val key = de.event + de.params.toString().clean().hashCode()
        when (filter) {
            0 -> {
                if (reportedEvents.containsKey(key).not()) {
                    reportedEvents[key] = de
                    showIds[key] = UuidGenerator.generateUuid()
                    GGLTrackerManagerDelegator?.onEvent(de.event, de.params.copyJsonObject()!!.apply {
                        put("show_id", showIds[key])
                    })
                }
                // The card is kept pending even when already reported, so onResume sends it again.
                pendingEvents[key] = de
            }
            1 -> {
                // The card is no longer re-sent on resume. Its reported entry stays, so it won't
                // be re-reported before the next onResume.
                pendingEvents.remove(key)
            }
        }
    }

    fun clear() {
        pendingEvents.clear()
        reportedEvents.clear()
        showIds.clear()
    }
}
