package com.bytedance.sdk.bridge

/**
 * Decides whether a caller (a page's url) may call a bridge method.
 */
interface PrivilegeChecker<T> {
    fun isAllowed(source: T, method: BridgeMethod): Boolean
}
