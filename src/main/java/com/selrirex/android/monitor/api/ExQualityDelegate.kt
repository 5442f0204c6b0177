/*
 * A singleton facade that forwards every IExQuality call unchanged to the implementation returned
 * by impl, so callers never hold that implementation directly. It keeps no state and adds no
 * checks. Any order the calls need, such as ending an event started with onEventStart for the same
 * Scene, must be kept by the callers.
 */
package com.selrirex.android.monitor.api

import com.bytedance.news.common.service.manager.ext.impl
import com.selrirex.android.monitor.api.quality.IExQuality
import com.google.gson.JsonObject
import com.tt.android.qualitystat.constants.Scene
import org.json.JSONException
import org.json.JSONObject

object ExQualityDelegate:IExQuality {
  /**
   * Resolved once, on first access to the object. If impl returns null, the !! makes that access
   * throw during object initialization, and the object cannot be used afterwards.
   */
  private val delegate = impl<IExQuality>()!!

  override fun attachBaseContext() {
    delegate.attachBaseContext()
  }

  @Throws(JSONException::class)
  override fun reportColdStartTime(login: Boolean) {
    delegate.reportColdStartTime(login)
  }

  override fun init(jsonObject: JsonObject) {
    delegate.init(jsonObject)
  }

  override fun setDebug(debug: Boolean) {
    delegate.setDebug(debug)
  }

  override fun onEventStart(scene: Scene, params: JSONObject?) {
    delegate.onEventStart(scene, params)
  }

  override fun onEventEnd(scene: Scene, params: JSONObject?) {
    delegate.onEventEnd(scene, params)
  }

  override fun reportTimeCost(scene: Scene, duration: Int, params: JSONObject) {
    delegate.reportTimeCost(scene, duration, params)
  }

  @Throws(JSONException::class)
  override fun reportError(
    scene: Scene,
    code: String,
    retry: Boolean,
    msg: String,
    params: JSONObject
  ) {
    delegate.reportError(scene,code,retry,msg,params)
  }

  @Throws(JSONException::class)
  override fun onEventEndWithError(
    scene: Scene,
    code: String,
    retry: Boolean,
    msg: String,
    params: JSONObject
  ) {
    delegate.onEventEndWithError(scene, code, retry, msg, params)
  }
}
