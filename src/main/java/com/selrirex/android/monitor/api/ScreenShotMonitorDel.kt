/*
 * A singleton that forwards initListener to the IScreenShotMonitor returned by impl, which is
 * looked up on first use.
 */
package com.selrirex.android.monitor.api

import com.bytedance.news.common.service.manager.ext.impl
import com.selrirex.android.monitor.api.content.IScreenShotMonitor

object ScreenShotMonitorDel:IScreenShotMonitor {
  private val delegate = impl<IScreenShotMonitor>()!!
  override fun initListener() {
    delegate.initListener()
  }
}
