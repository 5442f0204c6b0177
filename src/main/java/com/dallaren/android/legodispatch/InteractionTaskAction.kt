/*
 * Logs each change of the current interaction task together with its index; a null task logs a
 * null index.
 */
package com.dallaren.android.legodispatch

private class InteractionTaskAction(private val dispatcher: LegoDispatcher) :
    (InteractionDispatchViewModel.InteractionTask?) -> Unit {

    override fun invoke(task: InteractionDispatchViewModel.InteractionTask?) {
        DispatchLogger.instance.info(
            LegoDispatcher.TAG,
            "interactionTask: $task, index: ${task?.index}"
        )

        dispatcher.listeners.forEach { }
    }
}
