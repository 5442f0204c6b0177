/*
 * Sends analytics events for the account notice popup through PrekTrackDelegate.onEventV3. One
 * event records whether the popup could be shown, and the other records a button click, carrying
 * enterFrom as given.
 */
package com.dallaren.android.eb.login.api.dialog

import com.selrirex.android.monitor.api.PrekTrackDelegate
import org.json.JSONObject

object NoticeTracker {
    fun trackPopupShow(succeed: Boolean) {
        val params = JSONObject()
        params.put("page_name", "account_get_through")
        params.put("succeed", succeed)
        PrekTrackDelegate.onEventV3("notice_popup_show", params)
    }

    fun trackButtonClick(enterFrom: String?) {
        val params = JSONObject()
        params.put("button_type", "has_knowed")
        params.put("page_name", "account_get_through")
        params.put("enter_from", enterFrom)
        PrekTrackDelegate.onEventV3("click_button", params)
    }
}
