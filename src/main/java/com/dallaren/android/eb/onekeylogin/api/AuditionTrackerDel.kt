/*
 * Forwards both popup tracking calls to the IAuditionTrackerApi implementation that the service
 * manager supplies.
 */
package com.dallaren.android.eb.onekeylogin.api

import com.bytedance.news.common.service.manager.ext.impl

object AuditionTrackerDel : IAuditionTrackerApi {

    /**
     * Looked up once, on first use of the object; the !! throws at that point if no implementation
     * is registered.
     */
    private val delegate: IAuditionTrackerApi =
        impl(IAuditionTrackerApi::class)!!

    override fun popupShowTracker(orderId: String, enterFrom: String) {
        delegate.popupShowTracker(orderId, enterFrom)
    }

    override fun popupClickTracker(button: String, enterFrom: String) {
        delegate.popupClickTracker(button, enterFrom)
    }

}
