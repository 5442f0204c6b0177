/*
 * Receives event-log messages from another process, passes the event name and JSON payload to
 * onEventV3, and logs the payload in reformatted form. handle lets PatchProxy answer first.
 * Otherwise it does the work inside TaskRunner.runGuardedAction and returns null. formatJson is
 * used only for the log line.
 */
package com.ss.android.ey.eduminigame.init.dependency.datahandler

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.dallaren.android.executor.TaskRunner
import com.tt.xs.miniapphost.AppBrandLogger
import com.tt.xs.miniapphost.process.data.CrossProcessDataEntity
import com.tt.xs.miniapphost.process.service.CrossProcessService

class AppLogHandler : CrossProcessService.Handler {
    override fun handle(data: CrossProcessDataEntity?): CrossProcessDataEntity? {
        val result = PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 9511)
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
                    9510
                ).isSupported
            ) {
                return@runGuardedAction
            }
            val eventName = data.getString("logEventName")
            val eventData = data.getJSONObject("logEventData")
            // Name and data go to onEventV3 exactly as read, with no null check on either.
            com.ss.android.common.b.a.onEventV3(eventName, eventData)
            // Only a non-null payload is written to the info log, after a header made of the event
            // name and a row of '=' characters.
            eventData?.let {
                AppBrandLogger.i("AppLogHandler", "$eventName ===========================================\n", formatJson(it.toString()))
            }
        }

        return null
    }

    private fun formatJson(json: String): String  {
        val result = PatchProxy.proxy(arrayOf(json), this, changeQuickRedirect, false, 9513)
        if (result.isSupported) {
            return result.result as String
        }

        // Default Gson output is compact, so '{ "a" : 1 }' comes back as '{"a":1}'. Input that is
        // not a JSON object, such as '[1]', or that fails to parse, yields an empty string.
        return try {
            val jsonObject = JsonParser().parse(json).asJsonObject
            GsonBuilder().create().toJson(jsonObject)
        } catch (e: Throwable) {
            ""
        }

    }

    override fun getType(): String? {
        return "actionLog"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
