/*
 * MvRx state with the interaction status and the current task; by default there is no interaction
 * and no task.
 */
package com.dallaren.android.legodispatch

import com.airbnb.mvrx.MvRxState

data class InteractionDispatchState(
    val interactionStatus: InteractionStatus = InteractionStatus.STATUS_NO_INTERACTION,
    val interactionTask: InteractionDispatchViewModel.InteractionTask? = null
) : MvRxState
