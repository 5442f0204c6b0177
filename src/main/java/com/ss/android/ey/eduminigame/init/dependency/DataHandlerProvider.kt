package com.ss.android.ey.eduminigame.init.dependency

import com.ss.android.ey.eduminigame.init.dependency.datahandler.AppBrandMonitorHandler
import com.ss.android.ey.eduminigame.init.dependency.datahandler.AppLogHandler

class DataHandlerProvider : com.tt.xs.option.c.a() {
    override fun aBc(): List<com.tt.xs.miniapphost.process.d.b> {
        // A new list on each call, with AppLogHandler first and then AppBrandMonitorHandler.
        return mutableListOf(
            AppLogHandler(),
            AppBrandMonitorHandler()
        )
    }

    override fun aBd(): List<com.tt.xs.miniapphost.process.d.a> {
        // A new empty list, so no handlers of this type are supplied.
        return mutableListOf()
    }
}
