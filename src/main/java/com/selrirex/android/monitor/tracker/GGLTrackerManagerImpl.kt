/*
 * Adds shared user and device fields to analytics events and forwards them to
 * TrackerManagerDelegator.teaTrackEvent. Both onEvent overloads write those fields into the
 * caller's JSON object in place through addCommonParams, log the result in BOE mode, then hand it
 * on. The version name, device kind and age are cached in fields. The version name is loaded on
 * first use, the device kind is set at construction, and the age is refreshed by a user-info
 * listener and also on demand while it is still negative.
 */
package com.selrirex.android.monitor.tracker

import com.bytedance.minddance.android.common.ui.UiThreadUtils
import com.selrirex.android.monitor.api.tracker.GGLTrackerSubject
import com.selrirex.android.monitor.api.tracker.IGGLTrackerManager
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.ss.android.ex.event.api.TrackerManagerDelegator
import org.json.JSONObject
import java.util.Locale

class GGLTrackerManagerImpl : IGGLTrackerManager {

  companion object {
    /**
     * 365 × 24 × 60 × 60 = 31,536,000 fits in an Int, and the final 1000L makes the product the
     * Long 31,536,000,000, so leap days are ignored.
     */
    const val ONE_YEAR = 365 * 24 * 60 * 60 * 1000L;
  }

  /**
   * A negative value means no age has been computed yet. Because updateAge can leave it at -1 when
   * the birthday is missing or in the future, every event retries the computation in that case.
   */
  private var age = -1.0F

  /**
   * An empty string means the version name has not been loaded yet.
   */
  private var versionName = "";

  private var device: String = "";

  init {
    // Registering this listener keeps the cached age in step with later profile changes.
    UserManagerDelegator.addUserInfoUpdateListener {
      updateAge()
    }

    device =
      if (UiThreadUtils.isTablet(AppConfigDelegate.getContext())) "android_pad" else "android"
  }

  override fun onEventEF(event: String, params: JSONObject/* = org.json.JSONObject */) {
    super.onEventEF(event, params)
  }

  override fun onEventER(event: String, category: JSONObject/* = org.json.JSONObject */, metric: JSONObject?/* = null */, extraLog: JSONObject?/* = null */) {
    super.onEventER(event, category, metric, extraLog)
  }

  override fun onEventEY(event: String, params: JSONObject/* = org.json.JSONObject */) {
    super.onEventEY(event, params)
  }

  /**
   * The caller's params object is changed in place, and no metric or extra log is sent.
   */
  override fun onEvent(event: String, params: JSONObject, subject: GGLTrackerSubject) {
    addCommonParams(subject, params)
    if (AppConfigDelegate.isUseBoe()) {
      LogDelegator.d("EbEvent", "event=$event, params=$params, subject=$subject")
    }
    TrackerManagerDelegator.teaTrackEvent(event, params, null, null)
  }

  override fun onEvent(event: String, category: JSONObject, metric: JSONObject?, extraLog: JSONObject?, subject: GGLTrackerSubject) {
    // The common fields go into category, and metric and extraLog are passed through unchanged.
    addCommonParams(subject, category)
    if (AppConfigDelegate.isUseBoe()) {
      LogDelegator.d("EbEvent", "event=$event, category=$category, metric=$metric, extraLog=$extraLog")
    }
    TrackerManagerDelegator.teaTrackEvent(event, category, metric, extraLog)

  }

  /**
   * The subject is written only when it is not None. When there is no user info, uid falls back to
   * the string "null" and the numeric fields fall back to 0. A null consumption_level removes the
   * key under org.json put semantics.
   */
  private fun addCommonParams(subject: GGLTrackerSubject, params: JSONObject) {
    if (subject != GGLTrackerSubject.GGLTrackerSubjectNone) {
      params.put("subject", subject.cnName)
    }
    if (versionName.isEmpty()) {
      versionName = AppConfigDelegate.getVersionName()
    }
    if (age < 0) {
      updateAge()
    }
    params.put("device_variety", device)
    params.put("event_position", "app")
    params.put("version", versionName)
    params.put("uid", UserManagerDelegator.getUserInfo()?.userId ?: "null")
    params.put("os", "android")
    params.put("device_id", AppConfigDelegate.getServerDeviceId() ?: "null")
    params.put("app_channel", AppConfigDelegate.getChannel())
    params.put("edu_level", UserManagerDelegator.getUserInfo()?.eduLevel ?: 0)
    params.put("english_level", UserManagerDelegator.getUserInfo()?.englishLearnedTime ?: 0)
    params.put("vip_type", UserManagerDelegator.getUserInfo()?.vipLevel ?: 0)
    params.put("age", age)
    params.put("level", getLevel())
    params.put("consumption_level", UserManagerDelegator.getUserInfo()?.consumptionLevel)
  }

  /**
   * A level of 0 or missing user info gives a fixed placeholder label. Otherwise the result is "L"
   * plus the number, for example 3 gives "L3".
   */
  private fun getLevel(): String {
    val level = UserManagerDelegator.getUserInfo()?.level ?: 0
    return if (level == 0) "未知" else "L$level"
  }

  /**
   * An incomplete profile forces the age to 0. Otherwise the age is years since the birthday
   * rounded to one decimal, for example a gap of 1.5 × ONE_YEAR formats to "1.5" and gives 1.5f.
   */
  private fun updateAge() {
    val isHasGender = UserManagerDelegator.getUserInfo()?.hasCompletedInfo == true
    if (!isHasGender) {
      age = 0F
      return
    }
    val birthday = UserManagerDelegator.getUserInfo()?.birthday
    if (birthday != null) {
      val diffTime = System.currentTimeMillis() - birthday
      if (diffTime > 0) {
        // Fixed locale so the formatted value always parses back as a float
        age = "%.1f".format(Locale.US, diffTime * 1.0 / ONE_YEAR).toFloatOrNull() ?: 0F
      }
    }
  }
}
