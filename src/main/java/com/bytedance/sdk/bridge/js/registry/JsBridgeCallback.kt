package com.bytedance.sdk.bridge.js.registry

/**
 * Waits for the JS bridge to be ready (JsBridgeRegistry.callbacks).
 */
interface JsBridgeCallback
