/*
 * Interaction phases: entering STATUS_INTERACTION pauses the player, and finishing resumes it.
 */
package com.dallaren.android.legodispatch

enum class InteractionStatus {
    STATUS_NO_INTERACTION,
    STATUS_INTERACTION,
    STATUS_INTERACTION_FINISHED
}
