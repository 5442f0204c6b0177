/*
 * Turns the network library's per-request outcome callbacks into APM reports. monitorApiOk and
 * monitorApiError cast the request info and forward it to reportSuccess or reportFailure. Each of
 * these builds a JSONObject with retry, index and timing data, taking the server IP from the
 * request info. appendTimingInfo first adds bandwidth quality and Cronet fields through
 * appendNetworkInfo. Every failure while reporting is caught, so monitoring can never break a
 * request.
 */
package com.selrirex.android.network.ttnet

import com.bytedance.apm.b_2
import com.bytedance.apm.`b_2$7`
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.StringUtils
import com.bytedance.frameworks.baselib.network.connectionclass.CdnConnectionClassManager
import com.bytedance.frameworks.baselib.network.connectionclass.ConnectionClassManager
import com.bytedance.frameworks.baselib.network.http.BaseHttpRequestInfo
import com.bytedance.frameworks.baselib.network.http.NetworkParams
import com.dallaren.android.appcontext.AppConfigDelegate
import org.json.JSONException
import org.json.JSONObject

/**
 * depend supplies the cronet_plugin_install value; TTNetDependImpl.KX returns true.
 */
internal class MonitorReporter(private val depend: TTNetDependImpl) : NetworkParams.MonitorProcessHook {

  override fun monitorApiError(
    monitorStart: Long,
    monitorEnd: Long,
    monitorAddress: String?,
    monitorPath: String?,
    requestInfo: BaseHttpRequestInfo?,
    throwable: Throwable?
  ) {
    // The cast runs here, before reportFailure's try block, so its failure is not caught by
    // reportFailure.
    reportFailure(
      start = monitorStart,
      end = monitorEnd,
      url = monitorAddress,
      endpoint = monitorPath,
      requestInfo = requestInfo as com.bytedance.ttnet.d.b?,
      throwable = throwable
    )
  }

  override fun monitorApiOk(
    monitorStart: Long,
    monitorEnd: Long,
    monitorAddress: String?,
    monitorPath: String?,
    requestInfo: BaseHttpRequestInfo?
  ) {
    reportSuccess(
      start = monitorStart,
      end = monitorEnd,
      url = monitorAddress,
      endpoint = monitorPath,
      requestInfo = requestInfo as com.bytedance.ttnet.d.b?
    )
  }

  private fun appendNetworkInfo(
    js: JSONObject?
  ) {
    // A null object is skipped; if a put throws, the fields written before it stay in place.
    js ?: return
    try {
      js.put(
        "nt_band_width",
        ConnectionClassManager.getInstance().currentBandwidthQuality
      )
      js.put(
        "cdn_nt_band_width",
        CdnConnectionClassManager.getInstance().currentBandwidthQuality
      )
      js.put(
        "cronet_open",
        com.bytedance.ttnet.config.a.cC(AppConfigDelegate.context).KW()
      )
      js.put("cronet_plugin_install", depend.KX())
      // Always reported as false.
      js.put("cronet_crash", false)
    } catch (t: Throwable) {
      t.printStackTrace()
    }
  }

  /**
   * Needs both arguments; if either is null, nothing is added, not even the network info.
   */
  private fun appendTimingInfo(info: com.bytedance.ttnet.d.b?, logInfo: JSONObject?) {
    logInfo ?: return
    info ?: return
    appendNetworkInfo(logInfo)
    // A JSONException stops the remaining puts, but keys already written stay in logInfo.
    try {
      logInfo.put("appLevelRequestStart", info.appLevelRequestStart)
      logInfo.put("beforeAllInterceptors", info.beforeAllInterceptors)
      logInfo.put("requestStart", info.requestStart)
      logInfo.put("responseBack", info.responseBack)
      logInfo.put("completeReadResponse", info.completeReadResponse)
      logInfo.put("requestEnd", info.requestEnd)
      logInfo.put("recycleCount", info.recycleCount)

      if (info.httpClientType == 0) {// detailed timing is only reported for client type 0
        logInfo.put("timing_dns", info.dnsTime)
        logInfo.put("timing_connect", info.connectTime)
        logInfo.put("timing_ssl", info.sslTime)//https ssl握手时间
        logInfo.put("timing_send", info.sendTime)
        logInfo.put("timing_waiting", info.ttfbMs)
        logInfo.put("timing_receive", info.receiveTime)
        logInfo.put("timing_total", info.totalTime)
        logInfo.put("timing_isSocketReused", info.isSocketReused)
        logInfo.put("timing_totalSendBytes", info.sentByteCount)
        logInfo.put("timing_totalReceivedBytes", info.receivedByteCount)
        logInfo.put("timing_remoteIP", info.remoteIp)
        logInfo.put("request_log", info.requestLog)
      }
      // req_info is written only when there is extra info to add.
      if(info.extraInfo != null){
        logInfo.put("req_info", info.extraInfo)
      }
      // The download flag is written for every client type; reportSuccess uses it to drop download
      // requests.
      logInfo.put("download", info.downloadFile)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  fun reportSuccess(
    start: Long,
    end: Long,
    url: String?,
    endpoint: String?,
    requestInfo: com.bytedance.ttnet.d.b?
  ) {
    try {
      // The slot starts empty, so the isEmpty test below passes whenever requestInfo is present.
      val finalIp = arrayOfNulls<String>(1)
      val logInfo = JSONObject()
      url?.also { it ->
        if (it.contains("&config_retry=b")) {
          logInfo.put("log_config_retry", 1)
        }
      }
      if (StringUtils.isEmpty(finalIp[0]) && requestInfo != null) {
        finalIp[0] = requestInfo.remoteIp
        if (requestInfo.reqContext != null) {
          // index and httpIndex are recorded only when above zero; e.g. bbW = 0 adds no "index"
          // key.
          if (requestInfo.reqContext.bbW > 0) logInfo.put("index", requestInfo.reqContext.bbW)
          if (requestInfo.reqContext.bbV > 0) logInfo.put("httpIndex", requestInfo.reqContext.bbV)
        }
      }
      appendTimingInfo(requestInfo, logInfo)
      // Success is always reported with status 200, and not at all for download requests; a null
      // requestInfo still reports.
      if (requestInfo == null || !requestInfo.downloadFile) b_2.monitorSLA(start, end, url, finalIp[0], endpoint, 200, logInfo)
    } catch (t: Throwable) {
    }
  }

  fun reportFailure(
    start: Long,
    end: Long,
    url: String?,
    endpoint: String?,
    requestInfo: com.bytedance.ttnet.d.b?,
    throwable: Throwable?
  ) {
    try {
      val finalIp = arrayOfNulls<String>(1)
      val logInfo = JSONObject()
      // Defaults to 400 and is replaced by the context status when one exists; e.g. a context
      // status of 503 is reported as 503.
      var status = 400
      val context = requestInfo?.reqContext
      if (requestInfo != null) {
        if (context != null) {
          status = context.status
        }
      }
      // Records the exception's class name, so failures of different types can be told apart.
      if (throwable != null && !StringUtils.isEmpty(throwable.javaClass.name)) {
        logInfo.put("ex_name", throwable.javaClass.name)
      }
      if (StringUtils.isEmpty(finalIp[0]) && requestInfo != null) {
        finalIp[0] = requestInfo.remoteIp
        if (requestInfo.reqContext != null) {
          if (requestInfo.reqContext.bbW > 0) {
            logInfo.put("index", requestInfo.reqContext.bbW)
          }
          if (requestInfo.reqContext.bbV > 0) {
            logInfo.put("httpIndex", requestInfo.reqContext.bbV)
          }
        }
      }
      appendTimingInfo(requestInfo, logInfo)
      // Logs only statuses outside 200 to 399 while debug logging is on; e.g. 302 is not logged,
      // but 500 and the default 400 are.
      if ((status >= 400 || status < 200) && Logger.debug()) {
        Logger.d("AppConfig", "status = $status tr = ${(throwable?.message)}")
      }
      com.bytedance.apm.o.b.a.Ir.post(
        `b_2$7`(
          start,
          end,
          url,
          finalIp[0],
          endpoint,
          status,
          b_2.w(logInfo)
        )
      )
      // The same start, end, URL, IP, endpoint, status and logInfo also go to monitorSLA, after
      // the post above.
      b_2.monitorSLA(start, end, url, finalIp[0], endpoint, status, logInfo)
    } catch (t: Throwable) {
    }
  }
}
