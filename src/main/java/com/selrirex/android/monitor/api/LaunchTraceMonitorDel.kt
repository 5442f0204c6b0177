/*
 * A singleton that forwards launch-trace calls unchanged to the ILaunchTraceMonitor returned by
 * impl. It keeps no trace state of its own. Pairing startTrace with endTrace, and startSpan with
 * endSpan using the same moduleInit and name, is the callers' responsibility.
 */
package com.selrirex.android.monitor.api

import com.bytedance.news.common.service.manager.ext.impl
import com.selrirex.android.monitor.api.content.LaunchMode
import com.selrirex.android.monitor.api.launch.ILaunchTraceMonitor

object LaunchTraceMonitorDel :ILaunchTraceMonitor{
  /**
   * Looked up once, on first use. A null from impl makes that first use fail.
   */
  private val delegate = impl<ILaunchTraceMonitor>()!!
  override fun startTrace() {
    delegate.startTrace()
  }

  override fun endTrace(pageName: String) {
    delegate.endTrace(pageName)
  }

  override fun endTrace(firstInstall: Boolean, pageName: String) {
    delegate.endTrace(firstInstall, pageName)
  }

  override fun setLaunchMode(launchMode: LaunchMode) {
    delegate.setLaunchMode(launchMode)
  }

  override fun startSpan(moduleInit: String, name: String) {
    delegate.startSpan(moduleInit, name)
  }

  override fun endSpan(moduleInit: String, name: String) {
    delegate.endSpan(moduleInit, name)
  }

  override fun computeDiffTime(diffTime: Long) {
    delegate.computeDiffTime(diffTime)
  }

}
