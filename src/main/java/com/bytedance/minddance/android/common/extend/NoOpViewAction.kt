/*
 * Defines a shared view callback that accepts any View and ignores it.
 */
package com.bytedance.minddance.android.common.extend

import android.view.View

val NoOpViewAction: (View) -> Unit = {}
