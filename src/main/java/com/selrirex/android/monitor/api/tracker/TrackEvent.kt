package com.selrirex.android.monitor.api.tracker

/**
 * An event model: its fields, serialized by Gson under their @SerializedName names, are the
 * event's params (IPrekTracker.onEventV3).
 */
interface TrackEvent

typealias TrackerEvent = TrackEvent
