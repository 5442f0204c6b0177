/*
 * Pairs an event name with its JSON params, which EventTracker reports and deduplicates.
 */
package com.selrirex.android.monitor.api.tracker

import org.json.JSONObject

data class VisibleEvent(val event: String, val params: JSONObject)
