/*
 * Registers two synchronous cross-process handlers, one built from AppLogHandler and one from
 * AppBrandMonitorHandler, and no asynchronous ones. Each call returns a new list with new handler
 * instances.
 */
package com.ss.android.ey.eduminigame.init.dependency

import com.ss.android.ey.eduminigame.init.dependency.datahandler.AppBrandMonitorHandler
import com.ss.android.ey.eduminigame.init.dependency.datahandler.AppLogHandler
import com.tt.xs.miniapphost.process.service.CrossProcessService
import com.tt.xs.option.process.DataHandlerOption

class DataHandlerProvider : DataHandlerOption() {
    override fun createSyncHandlers(): List<CrossProcessService.Handler> {
        return mutableListOf(
            AppLogHandler(),
            AppBrandMonitorHandler()
        )
    }

    override fun createAsyncHandlers(): List<CrossProcessService.AsyncHandler> {
        return mutableListOf()
    }
}
