/*
 * Reports errors under a fixed event name, copying the caller's params and setting "event" to this
 * reporter's name.
 */
package com.dallaren.quality.stat

internal class ErrorReport constructor(
    private val name: String
) : BaseEventReporter("prek_dev_report_error") {

    companion object {}

    override fun buildParams(
        time: Long,
        map: Map<String, Any?>?
    ): Map<String, Any?> {
        return (map?.toMutableMap() ?: mutableMapOf()).also { it["event"] = name }
    }
}
