/*
 * Default config: backend switches come from bits of an EventTrackerModel's platform value,
 * sampling is answered by b_2.getServiceSwitch, and the event prefix is fixed.
 */
package com.ss.android.ex.event.impl

import com.bytedance.apm.b_2
import com.ss.android.ex.event.api.ITrackerConfig
import com.ss.android.ex.event.api.model.EventTrackerModel

open class TrackerConfigImpl: ITrackerConfig {

    private val trackerModel by lazy {
        EventTrackerModel()
    }

    override fun isSlardarEnabled(): Boolean {
        return (getEventTrackerModel().platform and 0x00000001) != 0
    }

    override fun isTeaEnabled(): Boolean {
        return (getEventTrackerModel().platform and 0x00000002) != 0
    }


    override fun isSample(event: String): Boolean {
        return b_2.getServiceSwitch(event)
    }

    /**
     * Open so a subclass can supply another model; both switch checks read through it, e.g.
     * platform 2 enables Tea only.
     */
    open fun getEventTrackerModel(): EventTrackerModel {
        return trackerModel
    }

    override fun getEventPrefix(): String {
        return "rd_"
    }
}
