/*
 * Tracks "card_show" events for book cards on the book list detail page and reports them through
 * the GGL tracker delegate. CardShowUpdateTask records a card becoming visible (type 0) or hidden
 * (type 1). On first sight it sends the event with a fresh UUID show_id. On each resume,
 * CardShowFlushTask resends every still-pending event. Events are matched across the tracker's
 * sent and pending collections and showIds by one key. The key is the event name followed by the
 * hash of the params' string form. recordCardShow only builds params and looks up the show_id last
 * assigned to that key.
 */
package com.dallaren.android.eb.series.tracking

import com.bytedance.minddance.android.common.extend.copyJsonObject
import com.selrirex.android.biz.PkgInfoApiDelegate
import com.selrirex.android.biz.UuidGenerator
import com.selrirex.android.monitor.api.tracker.EventTracker
import com.selrirex.android.monitor.api.tracker.VisibleEvent
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.threadpool.PrekThreadPool

import java.util.concurrent.ConcurrentHashMap

import org.json.JSONObject

object CardShowTracker : EventTracker() {
    var blockId: String = ""
    var blockTitle: String = ""
    var blockOrder: Int = 0
    var enterFrom: String = ""

    /**
     * Maps event key to the latest show_id, for example "card_show" with params hash 12345 gives
     * key "card_show12345".
     */
    private val showIds = ConcurrentHashMap<String, String>()

    private fun getSentEvents(tracker: CardShowTracker) = tracker.reportedEvents

    private fun getPendingEvents(tracker: CardShowTracker) = tracker.pendingEvents

    /**
     * Sends nothing; it returns null unless an update task already sent an event whose params
     * serialize to the same string, including tab and package info.
     */
    fun recordCardShow(
        pageType: String?,
        booklistId: String?,
        booklistName: String?,
        bookId: String?,
        bookName: String?,
        bookLevel: Int,
        bookType: Int,
        isRead: Int,
        requestId: String?,
        positionIndex: Int,
        cardNum: Int
    ): String? {
        val params = JSONObject()
        params.put("page_name", "home_booklist_detail")
        params.put("page_type", pageType)
        params.put("booklist_id", booklistId)
        params.put("booklist_name", booklistName)
        params.put("card_name", "book")
        params.put("book_id", bookId)
        params.put("book_name", bookName)
        params.put("book_level",bookLevel)
        params.put("book_type",bookType)
        params.put("is_read",isRead)
        // org.json drops a key given a null value, so "" keeps request_id present in the params.
        params.put("request_id",requestId ?: "")
        params.put("position_index",positionIndex)
        params.put("card_num", cardNum)
        params.put("home_tab_id", PkgInfoApiDelegate.getTabId())
        params.put("home_tab_name", PkgInfoApiDelegate.getTabName())
        params.put("home_pkg_name", PkgInfoApiDelegate.getPkgName())
        params.put("home_pkg_id", PkgInfoApiDelegate.getPkgId())
        return getShowId(VisibleEvent("card_show", params))
    }

    override fun onResume() {
        // The resend runs on the computation pool, not the caller's thread.
        PrekThreadPool.computation().submit(CardShowFlushTask)
    }

    fun getShowId(visibleEvent: VisibleEvent): String? {
        return showIds["${visibleEvent.event}${visibleEvent.params.toString().hashCode()}"]
    }

    object CardShowFlushTask: Runnable {

        override fun run() {
            // Sent is emptied first and refilled only with pending events, so a hidden card is
            // sent anew with a new show_id when it shows again.
            getSentEvents(CardShowTracker).clear()

            getPendingEvents(CardShowTracker).values.forEach { visibleEvent ->
                val eventKey = "${visibleEvent.event}${visibleEvent.params.toString().hashCode()}"
                // events that already have a show_id are sent again with a new show_id,
                // others are sent as they are
                if (showIds.containsKey(eventKey)) {
                    // Overwriting the id lets recordCardShow return the one from the latest send.
                    showIds[eventKey] = UuidGenerator.generateUuid()
                    getGGLTrackerManagerDelegator()?.onEvent(
                        visibleEvent.event,
                        visibleEvent.params.copyJsonObject()?.apply {
                            put("show_id", showIds[eventKey])
                        }!!
                    )
                } else {
                    getGGLTrackerManagerDelegator()?.onEvent(
                        visibleEvent.event,
                        visibleEvent.params
                    )
                }
                getSentEvents(CardShowTracker)[eventKey] = visibleEvent
            }
        }
    }

    /**
     * Type 0 marks the event visible and type 1 hidden; other values do nothing.
     */
    class CardShowUpdateTask(private val visibleEvent: VisibleEvent, private val type: Int): Runnable {

        override fun run() {
            val eventKey = "${visibleEvent.event}${visibleEvent.params.toString().hashCode()}"
            if (type == 0) {
                // putIfAbsent returns null only when the key is new, so a card seen twice before
                // the next flush is sent once.
                if (getSentEvents(CardShowTracker).putIfAbsent(eventKey, visibleEvent) == null) {
                    showIds[eventKey] = UuidGenerator.generateUuid()
                    getGGLTrackerManagerDelegator()?.onEvent(
                        visibleEvent.event,
                        visibleEvent.params.copyJsonObject()?.apply {
                            put("show_id", showIds[eventKey])
                        }!!
                    )
                }
                // Pending is updated even when nothing was sent, so the next flush resends it.
                getPendingEvents(CardShowTracker)[eventKey] = visibleEvent
            } else if (type == 1) {
                // The event stays in sent until the next flush clears it.
                getPendingEvents(CardShowTracker).remove(eventKey)
            }
        }
    }

    fun clear() {
        // With all three emptied, any card's next show gets a new show_id and is sent.
        pendingEvents.clear()
        reportedEvents.clear()
        showIds.clear()
    }
}
