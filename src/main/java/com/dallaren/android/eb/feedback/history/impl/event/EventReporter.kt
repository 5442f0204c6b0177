/*
 * Sends analytics events to the tracker delegator. reportEvent builds the parameter JSON, adding
 * page_name only when it is non-blank. It then lets an optional lambda add more fields, sends the
 * result and returns it in an EventPackage. Both button helpers call it with the event name
 * button_click.
 */
package com.dallaren.android.eb.feedback.history.impl.event

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import org.json.JSONObject

object EventReporter {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null


    /**
     * Builds the event params (page name plus whatever the lambda adds), reports them
     * and returns them as an [EventPackage].
     */
    fun reportEvent(
        eventName: String,
        pageName: String?,
        fillParamsLambda: ((JSONObject) -> Unit)?
    ): EventPackage {
        val eventParams = JSONObject().apply {
            if (!pageName.isNullOrBlank()) {
                put("page_name", pageName)
            }
        }
        // Runs after page_name is set, so the lambda can add fields or overwrite page_name.
        fillParamsLambda?.invoke(eventParams)
        val fillJsonParams = eventParams
        // When the delegator is null nothing is sent, but the package is still built and returned.
        getGGLTrackerManagerDelegator()?.onEvent(eventName, fillJsonParams)
        return EventPackage(eventName, fillJsonParams)
    }

    fun reportButtonClickWithEnterFrom(
        pageName: String,
        buttonName: String?,
        enterFrom: String?
    ) {
        reportEvent("button_click", pageName) {
            it.put("button_name", buttonName)
            // A null buttonName or enterFrom makes org.json drop that key instead of storing null.
            it.put("enter_from", enterFrom)
        }
    }

    fun reportButtonClick(pageName: String, buttonName: String?) {
        reportEvent("button_click", pageName) {
            it.put("button_name", buttonName)
        }
    }
}
