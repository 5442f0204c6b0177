/*
 * Posts one task relative to a play time fixed when this object is built.
 */
package com.dallaren.android.legodispatch

/**
 * 把尚未到达播放时间且未跟进的互动任务按延时投递到主线程.
 */
private class TaskDispatchAction(
    private val viewModel: InteractionDispatchViewModel,
    private val currentPlayTime: Long
) : (InteractionDispatchViewModel.InteractionTask) -> Unit {

    override fun invoke(task: InteractionDispatchViewModel.InteractionTask) {
        if (task.startTime >= currentPlayTime && !task.followed) {
            // For example, a startTime of 5000 at play time 3000 runs after 2000; when the two are
            // equal, the task is posted with zero delay.
            viewModel.handler.postDelayed(task, task.startTime - currentPlayTime)
        }
    }
}
