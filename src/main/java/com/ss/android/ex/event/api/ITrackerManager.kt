/*
 * Declares event reporting as one combined entry point plus direct calls to each backend, Slardar
 * and Tea. Tea takes either a prepared parameter object or separate parts to merge.
 */
package com.ss.android.ex.event.api

import com.bytedance.news.common.service.manager.IService

import org.json.JSONObject

interface ITrackerManager : IService {

  /**
   * Defaults let callers pass only a name, giving status 0 and no JSON parts.
   */
  fun trackEvent(
    serviceName: String,
    status: Int = 0,
    category: JSONObject? = null,
    metric: JSONObject? = null,
    extraLog: JSONObject? = null
  )

  fun slardarTrackEvent(
    serviceName: String, status: Int,
    category: JSONObject?,
    metric: JSONObject?,
    extraLog: JSONObject?
  )

  fun teaTrackEvent(serviceName: String, params: JSONObject?)

  fun teaTrackEvent(
    serviceName: String, category: JSONObject?,
    metric: JSONObject?,
    extraLog: JSONObject?
  )
}
