/*
 * Listens for app update status changes. For STATUS_NONE, STATUS_AVAILABLE_NO_DIALOG or
 * STATUS_FAILURE it posts a new HomePagePlaceholder to the event_show_page_dialog LiveEventBus
 * channel; every other status is only logged.
 */
package com.dallaren.android.eb.home.impl

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.update.api.UpdateStatus
import com.dallaren.android.update.api.UpdateStatusListener
import com.dallaren.android.eb.homepage.api.placeholder.HomePagePlaceholder

class HomeControl {

    class HomeUpdateStatusListener : UpdateStatusListener {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onStatusChanged(status: UpdateStatus) {
            if (PatchProxy.proxy(arrayOf<Any?>(status), this, changeQuickRedirect, false, 3367).isSupported) {
                return
            }

            LogDelegator.d("HomeController", "update status:$status")
            // Each matching status change posts again, so repeated NONE or FAILURE callbacks
            // produce repeated dialog events.
            when (status) {
                UpdateStatus.STATUS_NONE,
                UpdateStatus.STATUS_AVAILABLE_NO_DIALOG,
                UpdateStatus.STATUS_FAILURE -> {
                    LogDelegator.d("HomeController", "LiveEventBus post dialog event")
                    LiveEventBus.get<Any>("event_show_page_dialog")
                        .post(HomePagePlaceholder())
                }
                else -> {}
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
