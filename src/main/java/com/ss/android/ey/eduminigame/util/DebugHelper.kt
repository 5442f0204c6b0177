package com.ss.android.ey.eduminigame.util

import com.ss.android.ey.eduminigame.init.AppInit

object DebugHelper {
    /**
     * This only throws when the debug config exists and is enabled. Otherwise it does nothing.
     */
    fun throwIfDebug(message: String) {
        if (AppInit.debugConfig?.enabled == true) {
            throw Exception(message)
        }
    }
}
