/*
 * A property reference that reads the nullable current interaction task from
 * InteractionDispatchState.
 */
package com.dallaren.android.legodispatch

import kotlin.reflect.KProperty1

private val InteractionTaskProperty: KProperty1<InteractionDispatchState, InteractionDispatchViewModel.InteractionTask?> =
    InteractionDispatchState::interactionTask
