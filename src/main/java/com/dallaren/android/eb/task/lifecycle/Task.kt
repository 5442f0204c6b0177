/*
 * A startup step: the two names label PerfWrapTask's trace span and log, and execute() does the
 * work.
 */
package com.dallaren.android.eb.task.lifecycle

interface Task {
    fun getModuleName(): String
    fun getTaskName(): String

    fun execute()
}
