/*
 * A property reference that reads interactionStatus from an InteractionDispatchState.
 */
package com.dallaren.android.legodispatch

import kotlin.reflect.KProperty1

private val InteractionStatusProperty: KProperty1<InteractionDispatchState, InteractionStatus> =
    InteractionDispatchState::interactionStatus
