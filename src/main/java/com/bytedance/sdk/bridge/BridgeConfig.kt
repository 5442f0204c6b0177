package com.bytedance.sdk.bridge

/**
 * The bridge SDK's switches; the host may replace them before the first call.
 */
object BridgeConfig {
    var settings: BridgeSettings? = BridgeSettings()
}

open class BridgeSettings {
    /** Reports each successful synchronous call to the APM monitor. */
    open fun isReportSuccessEnabled(): Boolean = false

    /** A name that is not found is tried again with the part after its last dot. */
    open fun isNamespaceFallbackEnabled(): Boolean = true

    /** A module registered again replaces an entry whose page is gone. */
    open fun isReplaceInactiveEnabled(): Boolean = true

    /** Logs the registered methods when a lookup fails. */
    open fun isDebug(): Boolean = false
}
