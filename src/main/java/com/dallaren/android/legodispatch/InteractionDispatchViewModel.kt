/*
 * Schedules interaction tasks as Runnables on a main-thread handler. When a task runs, it marks an
 * interaction in progress, becomes the current task, leaves the queue and is published to MvRx
 * state. Status and task are kept both in private fields and in state.
 */
package com.dallaren.android.legodispatch

import android.os.Handler
import android.os.Looper
import com.airbnb.mvrx.BaseMvRxViewModel
import com.google.gson.JsonObject
import java.util.ArrayList
import java.util.LinkedList

class InteractionDispatchViewModel(initState: InteractionDispatchState) :
    BaseMvRxViewModel<InteractionDispatchState>(initState, false) {

    private var interactionStatus: InteractionStatus = InteractionStatus.STATUS_NO_INTERACTION

    private var jsonItems: List<JsonObject> = ArrayList()

    private val taskQueue: LinkedList<InteractionTask> = LinkedList()

    /**
     * The handler is bound to the main looper, so posted tasks run on the main thread.
     */
    internal val handler: Handler = Handler(Looper.getMainLooper())

    private var currentTask: InteractionTask? = null

    private fun setInteractionStatus(interactionStatus: InteractionStatus) {
        DispatchLogger.instance.info(
            "InteractionDispatchViewModel",
            "setInteractionStatus: $interactionStatus"
        )
        this.interactionStatus = interactionStatus
        // The private field and the MvRx state are updated together, so both report the same
        // status.
        setState { copy(interactionStatus = interactionStatus) }
    }

    private fun updateCurrentInteractionTask(task: InteractionTask) {
        DispatchLogger.instance.info(
            "InteractionDispatchViewModel",
            "updateCurrentInteractionTask: $task, index: ${task.index}"
        )
        currentTask = task
        // If the task is not in the queue, the queue is left unchanged.
        taskQueue.remove(task)
        setState { copy(interactionTask = task) }
    }

    inner class InteractionTask : Runnable {

        internal var followed = false
        /**
         * Compared with the play time at posting; the difference becomes the post delay.
         */
        internal var startTime: Long = 0L
        internal var index: Int = 0

        override fun run() {
            DispatchLogger.instance.info(
                "InteractionDispatchViewModel",
                "InteractionTask: $this run, setInteractionStatus(STATUS_INTERACTION)"
            )
            setInteractionStatus(InteractionStatus.STATUS_INTERACTION)
            updateCurrentInteractionTask(this)
            DispatchLogger.instance.info(
                "InteractionDispatchViewModel",
                "followed  $followed time $startTime"
            )
        }
    }

    companion object
}
