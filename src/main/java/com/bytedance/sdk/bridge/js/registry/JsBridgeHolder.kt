/*
 * Declares an empty internal singleton with no fields or methods.
 */
package com.bytedance.sdk.bridge.js.registry

internal object JsBridgeHolder
