/*
 * Wraps one Task's execute() in a launch-trace span and logs the elapsed wall-clock time, both
 * labelled with the task's module and task names.
 */
package com.dallaren.android.eb.task.lifecycle

import com.bytedance.crash.d_2
import com.selrirex.android.monitor.api.LaunchTraceMonitorDel
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.log.LogDelegator

class PerfWrapTask(private val task : Task) {
    fun run(){
        val startTime = System.currentTimeMillis()
        LaunchTraceMonitorDel.startSpan(task.getModuleName(), task.getTaskName())
        try {
            task.execute()
        } catch (throwable : Throwable){
            // In admin mode the throwable is rethrown, so endSpan and the timing log never run.
            // Otherwise it is reported with the task name, and the span is still closed.
            if (AppConfigDelegate.isAdminMode){
                throw throwable
            } else {
                d_2.ensureNotReachHere(throwable,"task异常", hashMapOf("name" to task.getTaskName()))
            }
        }

        LaunchTraceMonitorDel.endSpan(task.getModuleName(), task.getTaskName())
        // This is taken with currentTimeMillis after endSpan, so the tracing calls are counted
        // too.
        val spanTime = System.currentTimeMillis() - startTime
        LogDelegator.d("PerfWrapTask","${task.getTaskName()} spentTime:$spanTime")
    }
}
