/*
 * Implements module navigation by posting to LiveEventBus channels; observers do the actual work.
 */
package com.dallaren.android.eb.followread

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dallaren.android.log.LogDelegator

class ModuleControllerImpl : IModuleControllerApi {
    override fun openNextModule(currentModuleType: String) {
        LogDelegator.d("ModuleControllerImpl", "openNextModule=$currentModuleType")
        // Observers of EnterNextModule receive the type of the module being left.
        LiveEventBus.get<String>("EnterNextModule").post(currentModuleType)
    }

    override fun moduleFinished(bookId: String) {
        LiveEventBus.get<String>("moduleFinish").post(bookId)
    }
}
