package com.bytedance.lego.init.model

/**
 * One node of the init task graph: a task, or a stage marker (no task) that opens or closes an
 * [InitPeriod].
 *
 * @param isUiThread run on the main thread; otherwise on the scheduler's executor
 * @param priority among tasks ready at once, the higher runs first
 * @param processes "main", "all", or process names the task runs in
 * @param children ids that come after this one
 * @param parents ids this one comes after
 * @param dependencies the ids this one was declared to depend on
 * @param className the task's class, or "init_shceduler_internal_task" for a stage marker
 */
class TaskInfo @JvmOverloads constructor(
    @JvmField val id: String,
    @JvmField val isUiThread: Boolean,
    @JvmField val priority: Float,
    @JvmField val processes: List<String>,
    @JvmField val children: List<String>,
    @JvmField val parents: List<String>,
    @JvmField val dependencies: List<String>,
    @JvmField val className: String,
    @JvmField val task: d? = null
) {
    val isStageMarker: Boolean get() = task == null

    override fun toString(): String = id
}
