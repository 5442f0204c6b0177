/*
 * Answers whether an event is sampled, which backends are enabled, and what prefix goes on event
 * names.
 */
package com.ss.android.ex.event.api

interface ITrackerConfig {

    fun isSlardarEnabled(): Boolean

    fun isTeaEnabled(): Boolean

    fun isSample(event: String): Boolean

    fun getEventPrefix(): String

}
