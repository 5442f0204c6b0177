/*
 * Shares one holder instance and greenrobot's process-wide default EventBus.
 */
package com.dallaren.android.eventbus

import org.greenrobot.eventbus.EventBus

class EventBusHolder private constructor() {

    companion object {
        val instance = EventBusHolder()
        val eventBus = EventBus.getDefault()
    }
}
