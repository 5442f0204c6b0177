/*
 * Sends a popup_click tracking event with page, popup and button names when a tracker manager is
 * available; the page defaults to "home".
 */
package com.dallaren.android.update.impl.tracker

import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator

import org.json.JSONObject

object PopupTracker {

    fun trackPopupClick(pageName: String = "home", popupName: String, buttonName: String) {
        getGGLTrackerManagerDelegator()?.onEvent(
            "popup_click",
            JSONObject().apply {
                put("page_name", pageName)
                put("popup_name", popupName)
                put("button_name", buttonName)
            })
    }
}
