/*
 * Builds JSON parameter objects for analytics events on the me tab and its dialogs, then hands
 * each to GGLTrackerManagerDelegator.onEvent, sending nothing when that delegator is null. Each
 * public method except trackBlockClick first calls PatchProxy.proxy with its arguments and returns
 * early when the result is supported, so the body runs only otherwise. Book-card exposures keep
 * state: reportCardExposure records shown cards in reportedEvents and pendingEvents under a key
 * made of the event name plus the hash of the params string. showIds holds a generated show id for
 * each key, getShowId rebuilds the same key to read it back, and onResume re-sends every pending
 * card with a fresh show id.
 */
package com.dallaren.android.mine.tracking

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.minddance.android.common.extend.copyJsonObject
import com.selrirex.android.biz.DanceState
import com.selrirex.android.biz.UuidGenerator
import com.selrirex.android.monitor.api.tracker.EventTracker
import com.selrirex.android.monitor.api.tracker.GGLTrackerManagerDelegator
import com.selrirex.android.monitor.api.tracker.VisibleEvent
import com.dallaren.android.eb.logic.proto.Pb_Service
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

object MineTracker : EventTracker() {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * Maps a card key to the show id last generated for it. Entries are added on a card's first
     * show and replaced in onResume but never removed in this object, and the concurrent map
     * permits access from several threads.
     */
    private val showIds = ConcurrentHashMap<String, String>()

    class Params {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @JvmField
        val json = JSONObject()
    }

    fun reportPageShow(pageName: String, enterFrom: String = "") {
        if (PatchProxy.proxy(
                arrayOf(pageName, enterFrom),
                this,
                changeQuickRedirect,
                false,
                6829
            ).isSupported
        ) {
            return
        }
        GGLTrackerManagerDelegator?.apply {
            val eventParams = JSONObject()
            eventParams.put("page_name", pageName)
            // With the default enterFrom of "" only page_name is sent.
            if (enterFrom.isNotEmpty()) {
                eventParams.put("enter_from", enterFrom)
            }
            onEvent("page_show", eventParams)
        }
    }


    /**
     * Action 0 marks a card as visible and 1 as hidden; any other value changes nothing. The
     * params are the fixed me/read_history/book block plus the card's own fields, and their
     * insertion order matters because the key comes from the params string.
     */
    fun reportCardExposure(
        action: Int,
        bookId: String,
        bookName: String,
        requestId: String?,
        positionIndex: Int,
        cardNum: Int
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    action,
                    bookId,
                    bookName,
                    requestId,
                    positionIndex,
                    cardNum
                ),
                this,
                changeQuickRedirect,
                false,
                6816
            ).isSupported
        ) {
            return
        }
        val eventParams = JSONObject()
        eventParams.put("page_name", "me")
        eventParams.put("block_name", "read_history")
        eventParams.put("card_name", "book")
        eventParams.put("book_id", bookId)
        eventParams.put("book_name", bookName)
        // A null requestId becomes an empty string, the same substitution getShowId makes, so both
        // build the same key.
        eventParams.put("request_id", requestId ?: "")
        eventParams.put("position_index", positionIndex)
        eventParams.put("card_num", cardNum)

        val event = VisibleEvent("card_show", eventParams)
        // A second PatchProxy.proxy check on the built event and action; the bookkeeping below
        // runs only when it is not supported.
        if (!PatchProxy.proxy(
                arrayOf<Any>(event, action),
                this,
                changeQuickRedirect,
                false,
                6823
            ).isSupported
        ) {
            // Example: if the params string hashes to 12345, the key is "card_show12345"; a hash
            // of -12345 gives "card_show-12345". Calls with equal arguments therefore produce
            // equal keys.
            val eventName = event.event + event.params.toString().hashCode()

            when (action) {
                0 -> {
                    // A card already in reportedEvents is not sent again, so repeated visibility
                    // callbacks report it once until onResume clears that map.
                    if (!reportedEvents.containsKey(eventName)) {
                        reportedEvents[eventName] = event
                        showIds[eventName] = UuidGenerator.generateUuid()
                        GGLTrackerManagerDelegator?.let {
                            // The show id goes on a copy so that event.params keeps its original
                            // string and hash, which the keys in onResume and getShowId depend on.
                            // The !! throws if copyJsonObject returns null.
                            val copy = event.params.copyJsonObject()!!
                            copy.put("show_id", showIds[eventName])
                            it.onEvent(event.event, copy)
                        }
                    }
                    // Stored even when the card was already reported, so onResume can re-send
                    // every card that is still visible.
                    pendingEvents[eventName] = event
                }

                1 -> {
                    // Hiding only drops the card from pendingEvents; its reportedEvents and
                    // showIds entries stay.
                    pendingEvents.remove(eventName)
                }
            }
        }
    }

    /**
     * Returns null when no action-0 exposure with exactly these arguments has been recorded, for
     * example before the card's first show.
     */
    fun getShowId(
        bookId: String,
        bookName: String,
        requestId: String?,
        positionIndex: Int,
        cardNum: Int
    ): String? {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(bookId, bookName, requestId, positionIndex, cardNum),
            this,
            changeQuickRedirect,
            false,
            6831
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as String?
        }
        // Must match reportCardExposure in keys, values and order; any difference changes the
        // params string, and the lookup misses.
        val paramsJson = JSONObject()
        paramsJson.put("page_name", "me")
        paramsJson.put("block_name", "read_history")
        paramsJson.put("card_name", "book")
        paramsJson.put("book_id", bookId)
        paramsJson.put("book_name", bookName)
        paramsJson.put("request_id", requestId ?: "")
        paramsJson.put("position_index", positionIndex)
        paramsJson.put("card_num", cardNum)

        val event = VisibleEvent("card_show", paramsJson)

        val eventProxyResult: PatchProxyResult =
            PatchProxy.proxy(arrayOf<VisibleEvent>(event), this, changeQuickRedirect, false, 6828)
        // When supported, the proxy's result is returned as the show id in place of the map
        // lookup.
        if (eventProxyResult.isSupported) {
            return eventProxyResult.result as String?
        }
        val eventName = event.event + event.params.toString().hashCode()

        return showIds[eventName]
    }

    fun reportListClick(pageName: String, itemName: String) {
        if (PatchProxy.proxy(
                arrayOf(pageName, itemName),
                this,
                changeQuickRedirect,
                false,
                6837
            ).isSupported
        ) {
            return
        }
        GGLTrackerManagerDelegator?.apply {
            val eventParams = JSONObject()
            eventParams.put("page_name", pageName)
            eventParams.put("item_name", itemName)
            // Only the gift_book_entry item carries section_id and step_id, read from DanceState
            // at the moment of the click.
            if (itemName == "gift_book_entry") {
                eventParams.put("section_id", DanceState.currentKey)
                eventParams.put("step_id", DanceState.currentToken)
            }
            onEvent("list_click", eventParams)
        }
    }

    /**
     * A tap on a block of a page (the me tab's read history): "card_click" with its page and
     * block, as the tab's user-info card sends it.
     */
    fun trackBlockClick(pageName: String, blockName: String) {
        // Unlike the other methods, this one makes no PatchProxy.proxy call before sending.
        GGLTrackerManagerDelegator?.apply {
            val eventParams = JSONObject()
            eventParams.put("page_name", pageName)
            eventParams.put("block_name", blockName)
            onEvent("card_click", eventParams)
        }
    }

    fun reportButtonClick(pageName: String, buttonName: String) {
        if (PatchProxy.proxy(
                arrayOf(pageName, buttonName),
                this,
                changeQuickRedirect,
                false,
                6827
            ).isSupported
        ) {
            return
        }
        GGLTrackerManagerDelegator?.apply {
            val eventParams = JSONObject()
            eventParams.put("page_name", pageName)
            eventParams.put("button_name", buttonName)
            onEvent("button_click", eventParams)
        }
    }

    /**
     * 上报用户信息相关的按钮点击事件
     * */
    fun reportUserInfoButtonClick(
        pageName: String,
        buttonName: String,
        userInfo: Pb_Service.UserInfo,
        enterFrom: String
    ) {
        if (PatchProxy.proxy(
                arrayOf(pageName, buttonName, userInfo, enterFrom),
                this,
                changeQuickRedirect,
                false,
                6821
            ).isSupported
        ) {
            return
        }
        GGLTrackerManagerDelegator?.apply {
            val eventParams = JSONObject()
            eventParams.put("page_name", pageName)
            eventParams.put("button_name", buttonName)
            eventParams.put("enter_from", enterFrom)
            // The four filled_* fields are copied from userInfo on every call.
            eventParams.put("filled_sex_content", userInfo.sex)
            eventParams.put("filled_nickname_content", userInfo.name)
            eventParams.put("filled_birthday_content", userInfo.birthday)
            eventParams.put("filled_nlevel_content", userInfo.englishLearnedTime)
            // login_city is added only on the login_info page.
            if (pageName == "login_info") {
                eventParams.put("login_city", userInfo.loginCity)
            }
            onEvent("button_click", eventParams)
        }
    }

    fun reportPopupShow(pageName: String, popupName: String) {
        if (PatchProxy.proxy(
                arrayOf(pageName, popupName),
                this,
                changeQuickRedirect,
                false,
                6838
            ).isSupported
        ) {
            return
        }
        GGLTrackerManagerDelegator?.apply {
            val eventParams = JSONObject()
            eventParams.put("page_name", pageName)
            eventParams.put("popup_name", popupName)
            onEvent("popup_show", eventParams)
        }
    }

    fun reportPopupClick(pageName: String, popupName: String, buttonName: String) {
        if (PatchProxy.proxy(
                arrayOf(pageName, popupName, buttonName),
                this,
                changeQuickRedirect,
                false,
                6825
            ).isSupported
        ) {
            return
        }
        GGLTrackerManagerDelegator?.apply {
            val eventParams = JSONObject()
            eventParams.put("page_name", pageName)
            eventParams.put("popup_name", popupName)
            eventParams.put("button_name", buttonName)
            onEvent("popup_click", eventParams)
        }
    }

    /**
     * 打点列表项中的按钮点击
     * */
    fun reportItemButtonClick(pageName: String, itemName: String, buttonName: String) {
        if (PatchProxy.proxy(
                arrayOf(pageName, itemName, buttonName),
                this,
                changeQuickRedirect,
                false,
                6832
            ).isSupported
        ) {
            return
        }
        GGLTrackerManagerDelegator?.apply {
            val eventParams = JSONObject()
            eventParams.put("page_name", pageName)
            eventParams.put("item_name", itemName)
            eventParams.put("button_name", buttonName)
            // Shares the button_click event name with reportButtonClick and
            // reportUserInfoButtonClick; item_name is what sets this case apart.
            onEvent("button_click", eventParams)
        }
    }

    /**
     * 打点提示框中的按钮点击事件
     * */
    fun reportPopupButtonClick(pageName: String, popupName: String, buttonName: String) {
        if (PatchProxy.proxy(
                arrayOf(pageName, popupName, buttonName),
                this,
                changeQuickRedirect,
                false,
                6843
            ).isSupported
        ) {
            return
        }
        GGLTrackerManagerDelegator?.apply {
            val eventParams = JSONObject()
            eventParams.put("page_name", pageName)
            eventParams.put("popup_name", popupName)
            eventParams.put("button_name", buttonName)
            // Sends the same event name and fields as reportPopupClick.
            onEvent("popup_click", eventParams)
        }
    }

    /**
     * 带加载方式的打点
     * */
    fun reportPageShowWithLoadType(pageName: String, enterFrom: String?, loadType: String) {
        if (PatchProxy.proxy(
                arrayOf(pageName, enterFrom, loadType),
                this,
                changeQuickRedirect,
                false,
                6822
            ).isSupported
        ) {
            return
        }
        GGLTrackerManagerDelegator?.apply {
            val eventParams = JSONObject()
            eventParams.put("page_name", pageName)
            // A null or empty enterFrom leaves out enter_from, while load_type is always sent.
            enterFrom?.takeIf { it.isNotEmpty() }?.let {
                eventParams.put("enter_from", it)
            }
            eventParams.put("load_type", loadType)
            onEvent("page_show", eventParams)
        }
    }

    /**
     * Toast提示出现事件上报事件
     * */
    fun reportToastShow(pageName: String, toastName: String, enterFrom: String?) {
        if (PatchProxy.proxy(
                arrayOf(pageName, toastName, enterFrom),
                this,
                changeQuickRedirect,
                false,
                6817
            ).isSupported
        ) {
            return
        }
        GGLTrackerManagerDelegator?.apply {
            val eventParams = JSONObject()
            eventParams.put("page_name", pageName)
            eventParams.put("toast_name", toastName)
            // As in reportPageShowWithLoadType, a null or empty enterFrom is left out.
            enterFrom?.takeIf { it.isNotEmpty() }?.let {
                eventParams.put("enter_from", it)
            }
            onEvent("toast_show", eventParams)
        }
    }

    /**
     * Clears reportedEvents and re-sends every card in pendingEvents as a new exposure. It then
     * marks each card as reported again, so reportCardExposure does not send it a second time
     * before the next resume.
     */
    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6841).isSupported) {
            return
        }
        reportedEvents.clear()
        for ((_, event) in pendingEvents) {
            // Rebuilds the same key that reportCardExposure stored the event under.
            val eventName = event.event + event.params.toString().hashCode()
            if (showIds.containsKey(eventName)) {
                // Cards that had a show id get a fresh one for each new exposure
                showIds[eventName] = UuidGenerator.generateUuid()
                GGLTrackerManagerDelegator?.let {
                    val eventParams = event.params.copyJsonObject()!!
                    eventParams.put("show_id", showIds[eventName])
                    it.onEvent(event.event, eventParams)
                }

            } else {
                GGLTrackerManagerDelegator?.apply {
                    // Events without a show id are sent with their stored params object itself,
                    // not a copy.
                    val eventParams = event.params
                    onEvent(event.event, eventParams)
                }
            }
            reportedEvents[eventName] = event
        }
    }
}
