/*
 * A singleton that logs events and routes them either to the sampled trackEvent or directly to
 * teaTrackEvent, and sends monitor events to the APM monitorEvent. It also keeps a custom header
 * with a login status. updateLogCommonParams writes that status and pushes the rebuilt header to
 * AppLog, so it must be called after each login change for the header to be current.
 */
package com.selrirex.android.monitor.tracker

import android.os.Bundle
import com.bytedance.apm.b_2
import com.selrirex.android.monitor.api.tracker.CustomHeader
import com.selrirex.android.monitor.api.tracker.IPrekTracker
import com.selrirex.android.monitor.api.tracker.TrackEvent
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.executor.TaskRunner
import com.dallaren.android.json.toJsonObject
import com.dallaren.android.log.LogDelegator
import com.ss.android.common.applog.AppLog
import com.ss.android.ex.event.api.TrackerManagerDelegator
import kotlin.jvm.JvmStatic
import org.json.JSONObject

object PrekTrakcer: IPrekTracker {

  private const val TAG = "PrekTrakcer"

  @JvmStatic
  fun getInst(): PrekTrakcer {
    return this
  }

  private val customHeader: CustomHeader = CustomHeader()

  override fun getCustomHeader(): CustomHeader {
    return customHeader
  }

  override fun onEventV3(event: String, params: JSONObject, enableMonitor: Boolean) {
    // Any failure, including one from params.toString(2), is rethrown in admin mode. In other
    // modes it is only logged, and a throwable with a null message is dropped silently.
    try {
      LogDelegator.i(TAG, "$event : ${params.toString(2)}")
      // enableMonitor picks trackEvent (sampled, to both platforms); otherwise the event goes straight to
      // teaTrackEvent.
      if (enableMonitor) {
        TrackerManagerDelegator.trackEvent(event, category = params)
      } else {
        TrackerManagerDelegator.teaTrackEvent(event, params, null, null)
      }
    } catch (throwable: Throwable) {
      if (AppConfigDelegate.isAdminMode()) {
        throw throwable
      } else throwable.message?.let {
        LogDelegator.e(TAG, "onEventV3 $event : $it")
      }
    }
  }

  override fun onEventV3(s: String, trackEvent: TrackEvent?, enableMonitor: Boolean) {
    // A null trackEvent is still converted by the toJsonObject extension before it is delegated.
    onEventV3(s, trackEvent.toJsonObject(), enableMonitor)
  }

  override fun monitorStatusAndEvent(event: String, params: JSONObject) {
    LogDelegator.i(TAG, "$event : ${params.toString(2)}")
    b_2.monitorEvent(event, params, null, null)
  }

  override fun updateLogCommonParams(isLogin: Boolean) {
    // The login status is set synchronously. Building the header and pushing it to AppLog then
    // runs inside TaskRunner's guarded action.
    if (isLogin) {
      customHeader.loginStatus = 1
    } else {
      customHeader.loginStatus = 0
    }
    TaskRunner.runGuardedAction {
      val header = getHeader()
      AppLog.setCustomerHeader(header)
    }
  }

  override fun getHeader(): Bundle {
    // Apart from the login status, every field is constant, and device_variety here is always
    // "android" with no tablet check.
    val bundle = Bundle()
    bundle.putString("device_variety", "android")
    bundle.putString("os", "android")
    bundle.putString("event_position", "app")
    bundle.putInt("login_status", customHeader.loginStatus)
    return bundle
  }

}
