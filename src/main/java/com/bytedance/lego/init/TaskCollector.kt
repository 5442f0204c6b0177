package com.bytedance.lego.init

import com.bytedance.lego.init.model.TaskInfo

/**
 * Collects the app's init tasks and stage markers from the generated registry
 * ([InitTaskRegistry]), found by name: without it there are no tasks to collect.
 */
internal object TaskCollector {
    fun collectTasks(): Map<String, TaskInfo> {
        val registry = try {
            Class.forName("com.bytedance.lego.init.InitTaskRegistry")
        } catch (e: ClassNotFoundException) {
            return emptyMap()
        }
        @Suppress("UNCHECKED_CAST")
        return registry.getMethod("getTaskInfoMap").invoke(null) as Map<String, TaskInfo>
    }
}
