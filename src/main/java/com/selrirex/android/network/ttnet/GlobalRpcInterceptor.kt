/*
 * Sits in the request and RPC pipelines to tag outgoing requests and to read server time from
 * responses. On the request side, intercept appends verification parameters to the URL and adds
 * the same environment headers that AppNetConst decides. On the response side, the transport
 * result hook parses a "ts" field from the body and stores it in ServerClock. It uses a check,
 * lock and recheck so that several responses arriving together update the clock once. The
 * remaining RPC callbacks only return true or do nothing.
 */
package com.selrirex.android.network.ttnet

import android.content.pm.ApplicationInfo
import android.os.SystemClock
import com.bytedance.frameworks.baselib.network.http.NetworkParams
import com.bytedance.retrofit2.SsResponse
import com.bytedance.rpc.RpcException
import com.bytedance.rpc.RpcRequest
import com.bytedance.rpc.transport.TransportRequest
import com.bytedance.rpc.transport.TransportResult
import com.google.gson.annotations.SerializedName
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.time.ServerClock
import com.dallaren.android.json.GsonHelper
import com.dallaren.android.json.toJSONString
import com.dallaren.android.log.LogDelegator
import java.lang.reflect.Method

internal class GlobalRpcInterceptor : com.bytedance.retrofit2.d.a, com.bytedance.rpc.a.b, com.bytedance.rpc.transport.k {
  override fun intercept(chain: com.bytedance.retrofit2.d.a.a_2): SsResponse<*> {
    var request = chain.GN()
    try {
      // add common url
      val newUrl = NetworkParams.tryAddRequestVertifyParams(request.url, request.GC(), request.Gy())
      // Builds a new list seeded with the request's existing headers, so the environment headers
      // are added on top of them.
      val addExtraV2Headers = mutableListOf<com.bytedance.retrofit2.b.b>().also { it.addAll(request.Gx()) }
      //add common header
      when {
        AppNetConst.isUsingPPE() -> {
          addExtraV2Headers += com.bytedance.retrofit2.b.b("X-Use-Ppe", "1")
          addExtraV2Headers += com.bytedance.retrofit2.b.b("X-Tt-Env", AppNetConst.getPPEHeader())
        }

        AppNetConst.isUsingBoe() -> {
          addExtraV2Headers += com.bytedance.retrofit2.b.b("X-Tt-Env", AppNetConst.getBoeHeader())
        }
      }
      // request is reassigned only after the whole chain succeeds, so any failure leaves the
      // original request in place.
      request = request.GD()
        .ad(addExtraV2Headers)
        .hk(newUrl)
        .GG()
    } catch (e: Throwable) {
      LogDelegator.e(TAG, e, "intercept error: ${e.message}")
    }
    // Proceeds even after an error, sending whichever request is current, so a tagging failure
    // never blocks the call.
    return chain.b(request)
  }

  override fun a(clazz: Class<*>, m: Method, rpcException: RpcException, extra: String): Unit {
  }

  override fun a(
    clazz: Class<*>,
    m: Method,
    args: Array<out Any>,
    options: RpcRequest,
    extra: String
  ) = true

  override fun a(
    result: TransportResult,
    request: TransportRequest
  ) {
    // Responses with no data leave the server clock untouched.
    val data = result.data ?: return
    val headers = result.headers
    val headerList = mutableListOf<com.bytedance.retrofit2.b.b>()
    headers?.forEach {
      headerList += com.bytedance.retrofit2.b.b(it.key, it.value)
    }
    data.let {
      // String bodies are used as they are; any other object is serialized to JSON first.
      val bodyText = if (it is String) it else it.toJSONString()
      // take the server time from the "ts" field of the response
      if (ServerClock.shouldResync()) {
        synchronized(ServerClock) {
          if (ServerClock.shouldResync()) {
            // An empty body or one Gson cannot parse yields null, so the clock keeps its previous
            // value.
            val timeStampResult = bodyText?.takeIf { json -> json.isNotEmpty() }?.let { json ->
              try {
                GsonHelper.GSON.fromJson(json, TimeStampResult::class.java)
              } catch (e: Exception) {
                null
              }
            }
            val timestamp = timeStampResult?.timestamp
            // A body without "ts" parses to the default 0 and is skipped, just like a negative
            // value; only e.g. ts=1700 (any value above 0) is stored.
            if (timestamp != null && timestamp > 0L) {
              ServerClock.timeStamp = timestamp
              // Stores the monotonic elapsedRealtime at the moment the timestamp is saved,
              // alongside it.
              ServerClock.runningTime = SystemClock.elapsedRealtime()
              ServerClock.timeSynced = true
            }
            // The debug log is written only when the app is built debuggable.
            if ((AppConfigDelegate.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
              LogDelegator.d(
                "ServerClockUtil",
                "updateServerClockMills timeStamp = ${ServerClock.timeStamp}   runningTime = ${ServerClock.runningTime}"
              )
            }
          }
        }
      }
    }
  }

  override fun a(clazz: Class<*>, m: Method, args: Any, c: ThreadLocal<*>, host: MutableMap<String, String>, extra: String) = true


  /**
   * Gson target for the time field; a missing "ts" leaves the default 0.
   */
  data class TimeStampResult(
    @field:SerializedName("ts")
    var timestamp: Long = 0
  ) {
    override fun toString(): String = "TimeStampResult(ts=$timestamp)"
  }

  companion object {
    private val TAG = "GlobalRpcInterceptor"
  }
}
