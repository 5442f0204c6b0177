package com.ss.android.ey.eduminigame.util

import com.dallaren.android.log.LogDelegator
import com.ss.android.ey.eduminigame.init.AppInit

object DebugHelper {
    /**
     * This only throws when the debug config exists and is enabled. Otherwise it does nothing.
     */
    fun throwIfDebug(message: String) {
        if (AppInit.initOption?.isUseDebugPackage == true) {
            throw Exception(message)
        }
    }

    /**
     * Logs a misuse of the mini-game library; with the debug package on, it also throws.
     */
    fun reportError(message: String) {
        LogDelegator.e("MiniGameBase", message)
        throwIfDebug(message)
    }
}
