/*
 * Pairs a reported event's name with its parameter JSON, with both fields kept private.
 */
package com.dallaren.android.eb.feedback.history.impl.event

import org.json.JSONObject

data class EventPackage(
    private val eventName: String?,
    private val params: JSONObject?
)
