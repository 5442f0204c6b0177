/*
 * Turns any InteractionDispatchState into one equal to its defaults: no interaction and a null
 * task.
 */
package com.dallaren.android.legodispatch

/**
 * 重置互动状态并清空当前互动任务.
 */
private object ClearDataReducer : (InteractionDispatchState) -> InteractionDispatchState {
    override fun invoke(state: InteractionDispatchState): InteractionDispatchState {
        return state.copy(
            interactionStatus = InteractionStatus.STATUS_NO_INTERACTION,
            interactionTask = null
        )
    }

}
