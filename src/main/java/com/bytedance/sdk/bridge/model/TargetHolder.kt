package com.bytedance.sdk.bridge.model

import androidx.lifecycle.Lifecycle

/**
 * A registered bridge module, with the lifecycle of the page it serves (null: every page).
 */
class TargetHolder(val target: Any, val lifecycle: Lifecycle? = null)
