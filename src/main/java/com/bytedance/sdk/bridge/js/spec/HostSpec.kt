package com.bytedance.sdk.bridge.js.spec

/**
 * A host's own bridge specification; while one is set, names no module serves are left to it.
 */
interface HostSpec
