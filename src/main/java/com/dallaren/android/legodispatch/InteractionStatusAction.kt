/*
 * Logs each status change, pauses the dispatcher's player during an interaction and plays it again
 * once the interaction finishes.
 */
package com.dallaren.android.legodispatch

private class InteractionStatusAction(private val dispatcher: LegoDispatcher) :
    (InteractionStatus) -> Unit {

    override fun invoke(s: InteractionStatus) {
        DispatchLogger.instance.info(LegoDispatcher.TAG, "interactionStatus: $s")
        // STATUS_NO_INTERACTION leaves the player as it is.
        when (s) {
            InteractionStatus.STATUS_INTERACTION -> dispatcher.player.pause()
            InteractionStatus.STATUS_INTERACTION_FINISHED -> dispatcher.player.play()
            else -> {
            }
        }

        dispatcher.listeners.forEach { }
    }
}
