/*
 * Names an event by scene, step and business; StatFacade.createEvent takes it.
 */
package com.dallaren.quality

interface EventDescriptor {
    val sceneName: String
    val stepName: String
    val bizName: String
}
