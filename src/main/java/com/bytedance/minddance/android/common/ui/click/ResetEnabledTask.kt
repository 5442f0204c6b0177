/*
 * Runnable posted after a throttled click to turn clicks back on for every ThrottledClickListener.
 */
package com.bytedance.minddance.android.common.ui.click

internal object ResetEnabledTask : Runnable {

  override fun run() {
    ThrottledClickListener.enabled = true
  }
}
