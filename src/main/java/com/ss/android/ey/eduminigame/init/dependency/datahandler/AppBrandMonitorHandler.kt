/*
 * Receives monitor messages from another process and forwards a service name, status code and data
 * object to a status-rate monitoring call. handle first lets PatchProxy answer in its place.
 * Otherwise it hands the read-and-report step to TaskRunner.runGuardedAction and returns null.
 */
package com.ss.android.ey.eduminigame.init.dependency.datahandler

import android.text.TextUtils
import com.bytedance.apm.b_2
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.executor.TaskRunner
import com.tt.xs.miniapphost.AppBrandLogger
import com.tt.xs.miniapphost.process.data.CrossProcessDataEntity
import com.tt.xs.miniapphost.process.service.CrossProcessService
import org.json.JSONObject

class AppBrandMonitorHandler : CrossProcessService.Handler {
    override fun handle(data: CrossProcessDataEntity?): CrossProcessDataEntity? {
        // When PatchProxy reports the call as supported, its result replaces the rest of the
        // method.
        val result = PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 9515)
        if (result.isSupported) {
            return result.result as CrossProcessDataEntity?
        }
        if (data == null) {
            return null
        }

        TaskRunner.runGuardedAction {
            if (PatchProxy.proxy(
                    emptyArray(),
                    this,
                    changeQuickRedirect,
                    false,
                    9514
                ).isSupported
            ) {
                return@runGuardedAction
            }
            val serviceName: String? = data.getString("mpMonitorServiceName")
            val status: Int = data.getInt("mpMonitorStatusCode")
            val extra: JSONObject? = data.getJSONObject("mpMonitorData")

            // A null or empty service name makes TextUtils.isEmpty true, so nothing is reported
            // for that message.
            if (!TextUtils.isEmpty(serviceName)) {
                // Failures of the monitoring call are logged under the handler's tag and are not
                // rethrown.
                try {
                    b_2.monitorStatusRate(serviceName, status, extra)
                } catch (e: Exception) {
                    AppBrandLogger.e("AppbrandMonitorHandler", e)
                }
            }
        }

        return null
    }

    override fun getType(): String? {
        // Fixed type string this handler reports to CrossProcessService.
        return "appBrandMonitor"
    }

    companion object {
        /**
         * Shared by every instance and read by each PatchProxy.proxy call in this class; it starts
         * as null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
