/*
 * Click listener that accepts one click, then ignores clicks on every instance until the reset
 * task posted on the clicked view turns the shared flag back on.
 */
package com.bytedance.minddance.android.common.ui.click

import android.view.View

abstract class ThrottledClickListener(private val delayMillis: Long) : View.OnClickListener {

  companion object {
    // 所有实例共享：一次点击后，在 delayMillis 内屏蔽其它点击
    internal var enabled = true
    private val resetTask = ResetEnabledTask
  }

  abstract fun onThrottledClick(view: View)

  override fun onClick(v: View) {
    if (enabled) {
      // The flag is cleared before the callback runs, so a click arriving during onThrottledClick
      // is dropped too.
      enabled = false
      v.postDelayed(resetTask, delayMillis)
      onThrottledClick(v)
    }
  }
}
