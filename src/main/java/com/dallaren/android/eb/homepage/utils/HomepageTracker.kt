/*
 * Builds analytics events for the home page and a few login and level-selection screens, then
 * sends them through the tracker delegator's onEvent. Each event starts from a copy of
 * commonParams and adds event-specific fields. Visibility events go through recordEvent, which
 * keys each one by event name plus a hash of its params with request_id stripped. It keeps that
 * key in reportedEvents, pendingEvents and showIds, so a card stays reported once while on screen
 * and gets a UUID show id that later clicks can carry. onResume hands FlushRunnable to a
 * background pool, and it re-reports the events still pending for the current tab under the same
 * lock as recordEvent.
 */
package com.dallaren.android.eb.homepage.utils

import android.util.Log
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.minddance.android.common.extend.copyJsonObject
import com.selrirex.android.biz.PkgInfoApiDelegate
import com.selrirex.android.biz.UuidGenerator
import com.selrirex.android.monitor.api.tracker.EventTracker
import com.selrirex.android.monitor.api.tracker.VisibleEvent
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.threadpool.PrekThreadPool
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

object HomepageTracker : EventTracker() {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Only reportHomepageRequest reads this flag. The first call reports cold_start 1 and every
     * later call reports 0, even when the delegator was null and nothing was sent.
     */
    private var isColdStart = true

    @JvmField
    var debugEnabled = false

    // The banner's first load time is reported once per process
    @JvmField
    var bannerLoadReported = false

    /**
     * Maps an event key (event name plus the hash of its cleaned params) to a UUID show id.
     * recordEvent and FlushRunnable write it under the lock, and getShowId reads it without the
     * lock, which the concurrent map allows.
     */
    var showIds = ConcurrentHashMap<String, String>()

    /**
     * Every event except reportHomepageRequest starts from JSONObject(commonParams), so these
     * entries, such as the tab set by setHomeTab, are part of each event's params and of its key.
     */
    @JvmField
    var commonParams = mutableMapOf<Any, Any>()

    /**
     * The map is keyed by Any, and a key that was never set returns null.
     */
    fun getCommonParam(key: String) = commonParams[key]

    /**
     * Call this before reporting shows. The tab fields then enter the params and the key, so the
     * same card on two tabs gets two keys and two show ids, and FlushRunnable can compare
     * home_tab_id with the current tab.
     */
    fun setHomeTab(tabId: String, tabTitle: String) {
        commonParams["home_tab_id"] = tabId
        commonParams["home_tab_name"] = tabTitle
    }

    fun reportButtonClick(
        cardName: String,
        buttonStatus: Int,
        buttonName: String,
        blockOrder: Int,
        blockId: String,
        blockTitle: String
    ) {
        // When the delegator is null, the params are never built and the click is dropped.
        getGGLTrackerManagerDelegator()?.also {
            // The event-specific puts below run after the copy of commonParams, so they replace
            // any common entry with the same name.
            val params = JSONObject(commonParams)
            params.put("page_name", "home")
            params.put("card_name", cardName)
            params.put("button_status", buttonStatus)
            params.put("button_name", buttonName)
            params.put("block_order", blockOrder)
            params.put("block_id", blockId)
            params.put("block_title", blockTitle)
            it.onEvent("button_click", params)
        }
    }

    fun reportCardStatus(
        cardStatus: String,
        cardName: String,
        blockId: String,
        blockTitle: String,
        blockOrder: Int,
    ) {
        getGGLTrackerManagerDelegator()?.also {
            val params = JSONObject(commonParams)
            params.put("page_name", "home")
            params.put("card_status", cardStatus)
            params.put("card_name", cardName)
            params.put("block_order", blockOrder)
            params.put("block_id", blockId)
            params.put("block_title", blockTitle)
            it.onEvent("card_show", params)
        }
    }

    /**
     * load_time is the wall-clock difference. For example, startTime 1000 and an end of 1350 give
     * 350.
     */
    fun reportHomepageRequest(status: Int, startTime: Long, errorCode: Int?, errorMsg: String?) {
        val endTime = System.currentTimeMillis()
        getGGLTrackerManagerDelegator()?.also {
            val params = JSONObject()
            params.put("status", status)
            params.put("start_time", startTime)
            params.put("end_time", endTime)
            params.put("load_time", endTime - startTime)
            params.put("cold_start", if (isColdStart) 1 else 0)
            // error_msg is only sent together with a non-null errorCode.
            if (errorCode != null) {
                params.put("error_code", errorCode)
                params.put("error_msg", errorMsg)
            }
            it.onEvent("dev_homepage_request", params)
        }
        isColdStart = false
    }

    /**
     * bookId defaults to an empty string, so book_id is always present.
     */
    fun reportLoginRecClick(recNum: Int, buttonName: String, bookId: String = "") {
        getGGLTrackerManagerDelegator()?.also {
            val params = JSONObject(commonParams)
            params.put("page_name", "login_rec")
            params.put("rec_num", recNum)
            params.put("button_name", buttonName)
            params.put("book_id", bookId)
            it.onEvent("button_click", params)
        }
    }

    fun reportSelectLevelPopupClick(buttonName: String) {
        getGGLTrackerManagerDelegator()?.also {
            val params = JSONObject(commonParams)
            params.put("page_name", "home")
            params.put("popup_name", "select_level")
            params.put("button_name", buttonName)
            it.onEvent("button_click", params)
        }
    }

    /**
     * Unlike the click reports, this call does not send directly. recordEvent decides whether it
     * is a new show, so repeated visible calls for one block send only once.
     */
    fun reportBlockShow(
        action: Int,
        blockName: String,
        blockId: String,
        blockTitle: String,
        blockIndex: Int,
        bookUpdateTime: String? = null,
        requestId: String?,
    ) {
        val params = JSONObject(commonParams)
        params.put("page_name", "home")
        params.put("block_name", blockName)
        params.put("block_id", blockId)
        params.put("block_title", blockTitle)
        // block_order is 1-based, so blockIndex 0 is reported as 1.
        params.put("block_order", blockIndex + 1)
        if (bookUpdateTime != null) {
            params.put("book_update_time", bookUpdateTime)
        }
        // request_id is stored, but clean removes it from the key, so the same block loaded by two
        // requests shares one key and one show id.
        params.put("request_id", requestId ?: "")
        recordEvent(VisibleEvent("block_show", params), action)
    }

    /**
     * positionIndex is sent as given here, while the booklist, press and UGC card reports add 1 to
     * theirs.
     */
    fun reportBookCardShow(
        action: Int,
        blockName: String,
        blockId: String,
        blockTitle: String,
        blockIndex: Int,
        bookId: String,
        bookName: String,
        bookListId: String?,
        bookListName: String?,
        isVipReadable: Boolean,
        isFreeLimit: Boolean,
        requestId: String?,
        positionIndex: Int,
        cardNum: Int,
        blockNum: Int,
    ) {
        val params = JSONObject(commonParams)
        params.put("page_name", "home")
        params.put("block_name", blockName)
        params.put("card_name", "book")
        params.put("block_id", blockId)
        params.put("block_title", blockTitle)
        params.put("block_order", 1 + blockIndex)
        // With Android's org.json, putting a null value removes the name, so a null booklist id or
        // name leaves the key out instead of sending null.
        params.put("booklist_id", bookListId)
        params.put("booklist_name", bookListName)
        params.put("book_id", bookId)
        params.put("book_name", bookName)
        params.put("is_vip_readable", if (isVipReadable) 1 else 0)
        params.put("is_free_limit", if (isFreeLimit) 1 else 0)
        params.put("request_id", requestId ?: "")
        params.put("position_index", positionIndex)
        params.put("card_num", cardNum)
        params.put("block_num", blockNum)
        recordEvent(VisibleEvent("card_show", params), action)
    }

    /**
     * This must put the same fields, with the same values and in the same order, as
     * reportBookCardShow. The key hashes the params' toString, so any difference gives a key that
     * matches no recorded show.
     */
    fun getBookCardShowId(
        blockName: String,
        blockId: String,
        blockTitle: String,
        blockIndex: Int,
        bookId: String,
        bookName: String,
        bookListId: String?,
        bookListName: String?,
        isVipReadable: Boolean,
        isFreeLimit: Boolean,
        requestId: String?,
        positionIndex: Int,
        cardNum: Int,
        blockNum: Int,
    ): String? {
        val params = JSONObject(commonParams)
        params.put("page_name", "home")
        params.put("block_name", blockName)
        params.put("card_name", "book")
        params.put("block_id", blockId)
        params.put("block_title", blockTitle)
        params.put("block_order", 1 + blockIndex)
        params.put("booklist_id", bookListId)
        params.put("booklist_name", bookListName)
        params.put("book_id", bookId)
        params.put("book_name", bookName)
        params.put("is_vip_readable", if (isVipReadable) 1 else 0)
        params.put("is_free_limit", if (isFreeLimit) 1 else 0)
        params.put("request_id", requestId ?: "")
        params.put("position_index", positionIndex)
        params.put("card_num", cardNum)
        params.put("block_num", blockNum)
        // Returns null until a card_show with these params has been recorded with action 0. After
        // a resume flush it returns the newer id.
        return getShowId(VisibleEvent("card_show", params))
    }

    /**
     * showId is normally taken from getBookCardShowId, which ties the click to its show. If it is
     * null, the show_id key is left out.
     */
    fun reportBookCardClick(
        blockName: String,
        blockId: String,
        blockTitle: String,
        blockIndex: Int,
        bookId: String,
        bookName: String,
        bookListId: String?,
        bookListName: String?,
        isVipReadable: Boolean,
        isFreeLimit: Boolean,
        requestId: String?,
        showId: String?,
        positionIndex: Int,
    ) {
        getGGLTrackerManagerDelegator()?.also {
            val params = JSONObject(commonParams)
            params.put("page_name", "home")
            params.put("block_name", blockName)
            params.put("card_name", "book")
            params.put("block_id", blockId)
            params.put("block_title", blockTitle)
            params.put("block_order", 1 + blockIndex)
            params.put("booklist_id", bookListId)
            params.put("booklist_name", bookListName)
            params.put("book_id", bookId)
            params.put("book_name", bookName)
            params.put("is_vip_readable", if (isVipReadable) 1 else 0)
            params.put("is_free_limit", if (isFreeLimit) 1 else 0)
            params.put("request_id", requestId ?: "")
            params.put("show_id", showId)
            params.put("position_index", positionIndex)
            it.onEvent("card_click", params)
        }
    }

    /**
     * banner_index is sent as given, without the +1 that block_order gets elsewhere.
     */
    fun reportBanner(action: Int, bannerConfigId: String, bannerConfigNumber: Int, bannerIndex: Int) {
        val params = JSONObject(commonParams)
        params.put("page_name", "home")
        params.put("banner_config_id", bannerConfigId)
        params.put("banner_config_number", bannerConfigNumber)
        params.put("banner_index", bannerIndex)
        // Goes through trackEvent instead of recordEvent, so this class keeps no show id
        // for it.
        trackEvent(VisibleEvent("banner_show", params), action)
    }

    fun reportPopupClick(configId: String, popupTitle: String, isClose: Boolean) {
        getGGLTrackerManagerDelegator()?.also {
            val params = JSONObject(commonParams)
            params.put("page_name", "home")
            params.put("popup_name", "activity")
            params.put("popup_title", popupTitle)
            params.put("config_id", configId)
            // isClose chooses between the two fixed button names, "close" and "view_now".
            params.put("button_name", if (isClose) "close" else "view_now")
            it.onEvent("popup_click", params)
        }
    }

    fun reportTipClick(
        blockName: String,
        blockId: String,
        blockTitle: String,
        blockIndex: Int,
        bookListId: String?,
        bookListName: String?,
        requestId: String?,
    ) {
        getGGLTrackerManagerDelegator()?.also {
            val params = JSONObject(commonParams)
            params.put("page_name", "home")
            params.put("block_name", blockName)
            params.put("tip_name", "more")
            params.put("block_id", blockId)
            params.put("block_title", blockTitle)
            params.put("block_order", blockIndex + 1)
            // Unlike the card reports, the booklist fields are left out when they are empty
            // strings as well as when they are null.
            if (bookListId.isNullOrEmpty().not()) {
                params.put("booklist_id", bookListId)
            }
            if (bookListName.isNullOrEmpty().not()) {
                params.put("booklist_name", bookListName)
            }
            params.put("request_id", requestId ?: "")
            it.onEvent("tip_click", params)
        }
    }

    fun reportBooklistCardShow(
        action: Int,
        blockId: String,
        blockTitle: String,
        blockIndex: Int,
        positionIndex: Int,
        bookListId: String,
        bookListName: String,
        requestId: String?,
        blockNum: Int,
        cardNum: Int,
    ) {
        val params = JSONObject(commonParams)
        params.put("page_name", "home")
        params.put("card_name", "booklist")
        params.put("block_name", "booklist")
        params.put("block_id", blockId)
        params.put("block_title", blockTitle)
        params.put("block_order", blockIndex + 1)
        // Here positionIndex is reported 1-based, so 0 is sent as 1.
        params.put("position_index", positionIndex + 1)
        params.put("booklist_id", bookListId)
        params.put("booklist_name", bookListName)
        params.put("request_id", requestId ?: "")
        params.put("block_num", blockNum)
        params.put("card_num", cardNum)
        recordEvent(VisibleEvent("card_show", params), action)
    }

    fun reportOpenVipCardShow(action: Int, blockName: String, blockId: String, blockTitle: String, blockIndex: Int) {
        val params = JSONObject(commonParams)
        params.put("page_name", "home")
        params.put("card_name", "open_vip")
        params.put("block_name", blockName)
        params.put("block_id", blockId)
        params.put("block_title", blockTitle)
        params.put("block_order", blockIndex + 1)
        // Goes through trackEvent instead of recordEvent, so this class keeps no show id
        // for it.
        trackEvent(VisibleEvent("card_show", params), action)
    }

    fun reportPressCardShow(
        action: Int,
        blockId: String,
        blockTitle: String,
        blockIndex: Int,
        bookListId: String,
        bookListName: String,
        positionIndex: Int,
        requestId: String?,
        blockNum: Int,
        cardNum: Int,
    ) {
        val params = JSONObject(commonParams)
        params.put("page_name", "home")
        params.put("block_name", "press")
        params.put("block_id", blockId)
        params.put("card_name", "press")
        params.put("block_title", blockTitle)
        params.put("block_order", blockIndex + 1)
        params.put("booklist_id", bookListId)
        params.put("booklist_name", bookListName)
        // Here positionIndex is reported 1-based, as in reportBooklistCardShow.
        params.put("position_index", positionIndex + 1)
        params.put("request_id", requestId ?: "")
        params.put("block_num", blockNum)
        params.put("card_num", cardNum)
        recordEvent(VisibleEvent("card_show", params), action)
    }

    fun reportOnReadingCardShow(
        action: Int,
        bookListId: String,
        bookListName: String,
        learnProgressAll: Int,
        learnProgressPart: Int,
        blockId: String,
        blockTitle: String,
        blockIndex: Int,
        requestId: String?,
        positionIndex: Int,
        blockNum: Int,
        cardNum: Int,
    ) {
        val params = JSONObject(commonParams)
        params.put("page_name", "home")
        params.put("card_name", "book")
        params.put("block_name", "on_reading")
        params.put("booklist_id", bookListId)
        params.put("booklist_name", bookListName)
        params.put("block_id", blockId)
        params.put("block_title", blockTitle)
        params.put("block_order", 1 + blockIndex)
        params.put("learn_progress_all", learnProgressAll)
        params.put("learn_progress_part", learnProgressPart)
        params.put("request_id", requestId ?: "")
        params.put("block_num", blockNum)
        params.put("card_num", cardNum)
        // positionIndex is not shifted here, unlike in the booklist, press and UGC reports.
        params.put("position_index", positionIndex)
        recordEvent(VisibleEvent("card_show", params), action)
    }

    fun reportUgcWorksCardShow(
        action: Int,
        blockId: String,
        blockTitle: String,
        blockIndex: Int,
        positionIndex: Int,
        requestId: String?,
        blockNum: Int,
        cardNum: Int,
    ) {
        val params = JSONObject(commonParams)
        params.put("page_name", "home")
        params.put("block_name", "ugc_works")
        params.put("card_name", "works")
        params.put("block_id", blockId)
        params.put("block_title", blockTitle)
        params.put("block_order", blockIndex + 1)
        // Here positionIndex is reported 1-based.
        params.put("position_index", positionIndex + 1)
        params.put("request_id", requestId ?: "")
        params.put("block_num", blockNum)
        params.put("card_num", cardNum)
        recordEvent(VisibleEvent("card_show", params), action)
    }

    /**
     * This shares the login_gift fields with reportPopupShow and reportPageShow and only adds
     * button_name.
     */
    fun reportLoginGiftClick(buttonName: String, requestId: String, adItemId: String, loginCity: String, isGgkUser: Boolean) {
        reportLoginGift("button_click", requestId, adItemId, loginCity, isGgkUser) {
            it.put("button_name", buttonName)
        }
    }

    // Re-reports the still visible events of the current tab, giving tracked ones a fresh show id.
    private object FlushRunnable : Runnable {
        override fun run() = synchronized(HomepageTracker) {
            // reportedEvents is emptied first, so only the events re-reported below count as shown
            // after a resume.
            reportedEvents.clear()
            val pendingIterator = pendingEvents.iterator()
            while (pendingIterator.hasNext()) {
                // The map key is ignored and recomputed from the stored event, with the same
                // formula recordEvent used to store it.
                val (_, value) = pendingIterator.next()
                val showId = "${value.event}${value.params.toString().clean().hashCode()}"
                // Only pending events whose home_tab_id equals the current tab are re-reported.
                // Events of other tabs stay pending but are left out of reportedEvents, so they
                // report afresh when shown again.
                if (value.params["home_tab_id"] != PkgInfoApiDelegate.getTabId()) {
                    continue
                }
                // An event that already has a show id gets a new UUID, so the resumed display
                // counts as a new show and later getShowId calls return the new id.
                if (showIds.containsKey(showId)) {
                    showIds[showId] = UuidGenerator.generateUuid()
                    getGGLTrackerManagerDelegator()?.also {
                        // show_id goes on the result of copyJsonObject, not on value.params. If it
                        // landed in the stored params, their toString and key would change by the
                        // next flush. The !! throws if copyJsonObject returns null.
                        val params = value.params.copyJsonObject()!!
                        params.put("show_id", showIds[showId])
                        it.onEvent(value.event, params)
                    }
                } else {
                    // A pending event with no show id is sent with its stored params as they are,
                    // without show_id.
                    getGGLTrackerManagerDelegator()?.onEvent(value.event, value.params)
                }
                // The event is marked as reported, so a recordEvent with action 0 for a card still
                // on screen after the flush does not send it again.
                reportedEvents[showId] = value
            }
        }
    }

    // Strips the request_id entry so the event key does not depend on the request.
    private fun String.clean(): String {
        // For example, {"a":1,"request_id":"r1","b":2} becomes {"a":1,"b":2}. The cut starts two
        // characters before the key, taking the quote and the separator, and ends before the next
        // comma. The result is only hashed, so it need not be valid JSON.
        val start = indexOf("request_id")
        if (start < 0) {
            Log.d("HomepageTracker", "clean: $this")
            return this
        }
        // When no comma follows, for example when request_id is the last entry, the cut ends
        // before the closing brace: {"a":1,"request_id":"r1"} becomes {"a":1}.
        val end = indexOf(",", start).let { if (it < 0) length - 1 else it }
        return if (start in 0..<end) {
            // When request_id is the first entry, start is 2 and the cut begins at index 0, taking
            // the opening brace. The result stays stable for hashing.
            val subString = substring((start - 2).takeIf { it >= 0 } ?: start, end)
            replace(subString, "")
        } else {
            Log.d("HomepageTracker", "clean: $this")
            this
        }
    }


    // action 0: the event became visible, action 1: it is no longer visible.
    @Synchronized
    fun recordEvent(visibleEvent: VisibleEvent, action: Int) {
        // The key joins the event name and the hash of the cleaned params. Hashes can be negative,
        // so "card_show" and -4521 give "card_show-4521". Two events with equal params apart from
        // request_id share a key.
        val showId = "${visibleEvent.event}${visibleEvent.params.toString().clean().hashCode()}"
        // Actions other than 0 and 1 change nothing.
        if (action == 0) {
            // A repeated visible call is reported only once until FlushRunnable clears reportedEvents
            // on resume. Hiding the event does not clear it.
            if (reportedEvents.containsKey(showId).not()) {
                reportedEvents[showId] = visibleEvent
                showIds[showId] = UuidGenerator.generateUuid()
                getGGLTrackerManagerDelegator()?.also {
                    val params = visibleEvent.params.copyJsonObject()!!
                    params.put("show_id", showIds[showId])
                    it.onEvent(visibleEvent.event, params)
                }
            }
            // This runs even for an event that was already reported, so the flush finds every
            // event that is currently visible.
            pendingEvents[showId] = visibleEvent
        } else if (action == 1) {
            // Only a hidden event leaves pendingEvents. Its reportedEvents entry and show id stay in
            // place.
            pendingEvents.remove(showId)
        }
    }

    /**
     * The flush is only submitted, so it may finish after onResume returns.
     */
    override fun onResume() {
        PrekThreadPool.computation().submit(FlushRunnable)
    }

    /** Reports the event as shown (visible) and returns its show id. */
    fun reportShowEvent(visibleEvent: VisibleEvent): String? {
        // If the event was already reported, recordEvent sends nothing again and the existing show
        // id is returned.
        recordEvent(visibleEvent, 0)
        return getShowId(visibleEvent)
    }

    /**
     * This recomputes the key with recordEvent's formula and returns null for an event that was
     * never recorded with action 0.
     */
    fun getShowId(visibleEvent: VisibleEvent): String? {
        val showId = "${visibleEvent.event}${visibleEvent.params.toString().clean().hashCode()}"
        return showIds[showId]
    }

    fun getResourceType(resourceType: Int): String {
        // Only 2 maps to "song". Every other value, unknown ones included, gives "book".
        return when (resourceType) {
            2 -> "song"
            else -> "book"
        }
    }

    fun reportSelectLevelClick(buttonName: String, saveStatus: String, enterFrom: String) {
        getGGLTrackerManagerDelegator()?.also {
            val params = JSONObject(commonParams)
            // This reports on the select_level page, not home. It differs from
            // reportSelectLevelButton only in adding save_status.
            params.put("page_name", "select_level")
            params.put("button_name", buttonName)
            params.put("save_status", saveStatus)
            params.put("enter_from", enterFrom)
            it.onEvent("button_click", params)
        }
    }

    fun reportSelectLevelButton(buttonName: String, enterFrom: String) {
        getGGLTrackerManagerDelegator()?.also {
            val params = JSONObject(commonParams)
            params.put("page_name", "select_level")
            params.put("button_name", buttonName)
            params.put("enter_from", enterFrom)
            it.onEvent("button_click", params)
        }
    }

    fun reportSelectInterestLabelClick(buttonName: String, enterFrom: String) {
        getGGLTrackerManagerDelegator()?.also {
            val params = JSONObject(commonParams)
            params.put("page_name", "select_interest_label")
            params.put("button_name", buttonName)
            params.put("enter_from", enterFrom)
            it.onEvent("button_click", params)
        }
    }


    fun reportPopupShow(popupName: String, popupTitle: String, requestId: String, adItemId: String, loginCity: String, isGgkUser: Boolean) {
        reportLoginGift("popup_show", requestId, adItemId, loginCity, isGgkUser) {
            it.put("popup_name", popupName)
            it.put("popup_title", popupTitle)
        }
    }

    /**
     * Unlike the login_gift events, this one carries no page_name.
     */
    fun reportAdSend(requestId: String, adItemId: String) {
        getGGLTrackerManagerDelegator()?.also {
            val params = JSONObject(commonParams)
            params.put("request_id", requestId)
            params.put("ad_item_id", adItemId)
            it.onEvent("ad_send", params)
        }
    }

    fun reportPageShow(requestId: String, adItemId: String, loginCity: String, isGgkUser: Boolean) {
        // The extra block is empty, so page_show carries only the common login_gift fields.
        reportLoginGift("page_show", requestId, adItemId, loginCity, isGgkUser) {}
    }

    private fun reportLoginGift(event: String, requestId: String, adItemId: String, loginCity: String, isGgkUser: Boolean, extra: (JSONObject) -> Unit) {
        getGGLTrackerManagerDelegator()?.also {
            val params = JSONObject(commonParams)
            params.put("page_name", "login_gift")
            params.put("request_id", requestId)
            params.put("ad_item_id", adItemId)
            params.put("login_city", loginCity)
            params.put("is_ggk_user", if (isGgkUser) 1 else 0)
            // extra runs after the fixed login_gift fields and before sending, so it can add
            // fields or override them.
            extra(params)
            it.onEvent(event, params)
        }
    }
}
