package com.dallaren.android.eb.dancer.tracker

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.monitor.api.tracker.GGLTrackerManagerDelegator
import com.dallaren.android.log.LogDelegator
import org.json.JSONObject

/**
 * Events of the dance screens (recorder, editor, player). Each goes to the app's tracker; when
 * there is none the event is only logged.
 */
object DanceEventTracker {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private const val PAGE_RECORDER = "funrecord_record"
    private const val PAGE_EDITOR = "funrecord_edit"
    private const val PAGE_PLAYER = "funrecord_view"

    fun sendEvent(eventName: String, params: JSONObject) {
        LogDelegator.d("FunnyEventTracer", "$eventName $params")
        GGLTrackerManagerDelegator?.onEvent(eventName, params)
    }

    /** The player's page_show, with the dance or song the work was recorded on. */
    fun trackPageInfo(type: Int, name: String?, funnyRecordId: String?) {
        sendPageShow(PAGE_PLAYER, type, name, funnyRecordId)
    }

    /** The editor's page_show. */
    fun trackEditorShow(type: Int, name: String?, funnyRecordId: String?) {
        sendPageShow(PAGE_EDITOR, type, name, funnyRecordId)
    }

    /** A button of the player. */
    fun trackClick(buttonType: String) {
        sendClick(PAGE_PLAYER, buttonType, null)
    }

    /** A share from the player: the button and the channel (friend or moment). */
    fun trackShare(buttonType: String, shareChannel: String) {
        sendClick(PAGE_PLAYER, buttonType, shareChannel)
    }

    /** A button of the recorder. */
    fun logClick(clickButton: String) {
        sendClick(PAGE_RECORDER, clickButton, null)
    }

    fun trackPopupShow(popupType: String) {
        sendEvent("popup_show", JSONObject().put("popup_type", popupType))
    }

    fun trackPopupClick(popupType: String, clickButton: String) {
        val params = JSONObject()
        params.put("popup_type", popupType)
        params.put("click_button", clickButton)
        sendEvent("popup_click", params)
    }

    /** The recorder's name for [trackPopupClick]. */
    fun logPopupClick(popupType: String, clickButton: String) {
        trackPopupClick(popupType, clickButton)
    }

    private fun sendPageShow(pageName: String, type: Int, name: String?, funnyRecordId: String?) {
        val params = JSONObject()
        params.put("page_name", pageName)
        params.put("funrecord_type", type)
        params.put("funrecord_name", name)
        params.put("funrecord_id", funnyRecordId)
        sendEvent("page_show", params)
    }

    private fun sendClick(pageName: String, buttonType: String, shareChannel: String?) {
        val params = JSONObject()
        params.put("page_name", pageName)
        params.put("button_type", buttonType)
        params.put("share_channel", shareChannel)
        sendEvent("button_click", params)
    }
}
