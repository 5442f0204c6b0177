/*
 * Builds analytics events for the settlement flow. fillBookParams should run first: it stamps the
 * start time and fills the shared eventParams map with book, source, recommendation and course
 * fields. Each track method then copies that map into a new JSONObject, adds its own fields and
 * sends the result through the GGL tracker. A track method does nothing when no tracker is
 * available. The state is process-wide and is overwritten, never cleared. A key written only under
 * a condition, such as booklist_id, therefore keeps an earlier book's value when a later call
 * skips it.
 */
package com.dallaren.android.eb.practice.impl.tracking

import com.selrirex.android.biz.BookDetailEventParams
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.eb.logic.proto.Pb_Service
import org.json.JSONObject

/**
 * 结算页打点工具类
 */
object SettlementTracker {
    /**
     * Start time in milliseconds, used by trackLoading. It stays 0 until fillBookParams runs.
     */
    private var startTime = 0L
    /**
     * Exposed to Java as a plain public field. Any key a caller adds here is carried by every
     * later event.
     */
    @JvmField
    var eventParams = mutableMapOf<Any, Any>()

    fun fillBookParams(
        book: Pb_Service.PicBook,
        params: BookDetailEventParams,
        pathName: Int,
        vipLimit: Int,
        stepStatus: Int,
        hasListenCourse: Boolean,
        hasReadCourse: Boolean
    ) {
        startTime = System.currentTimeMillis()
        eventParams["book_id"] = book.id
        eventParams["book_name"] = book.title
        eventParams["book_level"] = book.level
        eventParams["book_type"] = book.type
        eventParams["enter_from"] = params.enterFrom ?: ""
        eventParams["show_id"] = params.showId ?: ""
        eventParams["request_id"] = params.requestId ?: ""

        var tagIds = ""
        var tagNames = ""
        // Joins the tag ids and names with ", ". For example, tags with ids 5 and 9 give "5, 9".
        // Each item is cast to Tag, so an item of another type throws ClassCastException.
        for ((index, item) in book.tags.withIndex()) {
            val value = item as Pb_Service.Tag
            tagIds += "${if (index == 0) "" else ", "}${value.id}"
            tagNames += "${if (index == 0) "" else ", "}${value.name}"
        }
        eventParams["booklabel_id"] = tagIds
        eventParams["booklabel_name"] = tagNames
        // The booklist fields are written only when bookListId is non-empty.
        if (!params.bookListId.isNullOrEmpty()) {
            eventParams["booklist_id"] = params.bookListId ?: ""
            eventParams["booklist_name"] = params.bookListName ?: ""
        }
        eventParams["path_name"] = pathName
        eventParams["vip_limit"] = vipLimit
        // Boolean flags are stored as 1 or 0.
        eventParams["is_free_limit"] = if (book.isTempFree) 1 else 0
        eventParams["book_vip"] = if (book.isVip) 1 else 0
        eventParams["step_status"] = stepStatus

        eventParams["cur_rec_type"] = params.recType ?: ""
        eventParams["cur_rec_booklist"] = params.recBookList ?: ""
        eventParams["cur_rec_block"] = params.recBlock ?: ""
        eventParams["cur_rec_label"] = params.recLabel ?: ""

        eventParams["has_listen_course"] = if (hasListenCourse) 1 else 0
        eventParams["has_read_course"] = if (hasReadCourse) 1 else 0
    }

    fun trackSettlementShow(
        hasLifetime: Boolean,
        pathName: Int,
        isRead: Int,
        hasRec: Boolean,
        isComplete: Boolean
    ) {
        val ggl = getGGLTrackerManagerDelegator() ?: return
        // Copies the map, so the puts below do not change eventParams.
        val params = JSONObject(eventParams)
        params.put("page_name", "settlement")
        // Replaces the path_name stored by fillBookParams with this argument.
        params.put("path_name", pathName)
        // Inverted on purpose in the code: hasLifetime true is sent as 0, false as 1.
        params.put("lifetime_first", if (hasLifetime) 0 else 1)
        params.put("is_read", isRead)
        params.put("is_any_book_finished", 1)
        // Sent as a JSON boolean, unlike the 1/0 flags elsewhere.
        params.put("has_rec", hasRec)
        // Always sends 3, overriding any step_status from fillBookParams.
        params.put("step_status", 3)
        params.put("is_complete", if (isComplete) 1 else 0)
        ggl.onEvent("page_show", params)
    }

    fun trackLoading(pathName: Int, hasError: Boolean) {
        val ggl = getGGLTrackerManagerDelegator() ?: return
        val params = JSONObject(eventParams)
        params.put("page_name", "loading")
        params.put("path_name", pathName)
        params.put("error_code", if (hasError) 1 else 0)
        // Measures time since fillBookParams. For example, a start at 1000 and this call at 3500
        // gives 2500.
        params.put("loading_time", System.currentTimeMillis() - startTime)
        ggl.onEvent("page_show", params)
    }

    /**
     * Uses the same base fields as trackSettlementExit; only button_name differs.
     */
    fun trackSettlementAgain(pathName: Int) {
        val ggl = getGGLTrackerManagerDelegator() ?: return
        val params = JSONObject(eventParams)
        params.put("path_name", pathName)
        params.put("button_name", "settlement_again")
        ggl.onEvent("button_click", params)
    }

    /**
     * Sends a button_click event with button_name settlement_exit.
     */
    fun trackSettlementExit(pathName: Int) {
        val ggl = getGGLTrackerManagerDelegator() ?: return
        val params = JSONObject(eventParams)
        params.put("path_name", pathName)
        params.put("button_name", "settlement_exit")
        ggl.onEvent("button_click", params)
    }
}
