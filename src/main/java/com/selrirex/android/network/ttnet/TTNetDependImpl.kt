/*
 * Provides the fixed hosts, domain lists, app id, context and storage that the network library
 * asks its host for. Hosts and domains are returned as constants, and the library's log callbacks
 * are passed on to monitorCommonLog. Key-value settings are written to and read from
 * MultiProcessSharedProvider so that all processes see them. MonitorReporter also reads KX here to
 * report the Cronet plugin state.
 */
package com.selrirex.android.network.ttnet

import android.content.Context
import com.bytedance.apm.b_2
import com.bytedance.ttnet.d_2
import com.dallaren.android.appcontext.AppConfigDelegate
import com.ss.android.common.util.MultiProcessSharedProvider
import org.json.JSONObject

internal class TTNetDependImpl : d_2 {
  /**
   * These getters return fixed values; Lb gives a fresh empty list each call.
   */
  override fun KT(): String = ".sdk.example"
  override fun KX(): Boolean = true
  override fun KY(): Array<String> = arrayOf("dm.news.example", "dm.corp.example", "dm.static.example")
  override fun KZ(): String? = ".static.example"
  override fun La(): String? = "dm.news.example"
  override fun Lb(): ArrayList<String> = ArrayList()
  /**
   * Builds a new map on each call with three entries, keyed httpdns, netlog and boe.
   */
  override fun Lc(): Map<String, String> {
    val addressMap = hashMapOf<String, String>()
    // httpdns ip host
    addressMap["httpdns"] = "dig.url.example"
    addressMap["netlog"] = "crash.sdk.example"
    addressMap["boe"] = ".test-gateway.internal.example"
    return addressMap
  }

  /**
   * Forwards only when both type and log are non-null; context and subType are ignored.
   */
  override fun a(context: Context, type: String?, subType: String?, log: JSONObject?) {
    if (type != null && log != null) {
      b_2.monitorCommonLog(type, log)
    }
  }

  /**
   * Each entry goes to the editor call for its runtime type; other types such as Double or null
   * are skipped without notice.
   */
  override fun e(context: Context, map: Map<String, *>?) {
    try {
      val editor = MultiProcessSharedProvider.a(context, null)
      if (map != null) {
        map.entries.forEach {
          val key = it.key
          val value = it.value
          when (value) {
            is Int -> {
              editor.R(key, value)
            }

            is Long -> {
              editor.v(key, value)
            }

            is Float -> {
              editor.e(key, value)
            }

            is Boolean -> {
              editor.J(key, value)
            }

            is String -> {
              editor.bM(key, value)
            }
          }
        }
        // The editor is committed once, after all entries are written, and only when a map was
        // given; any throwable is swallowed.
        editor.commit()
      }
    } catch (throwable: Throwable) {
    }
  }

  /**
   * Reads through the multi-process provider, returning defValue when the key is absent.
   */
  override fun g(context: Context, key: String?, defValue: Int): Int {
    return MultiProcessSharedProvider.eb(context).getInt(key, defValue)
  }

  override fun getContext(): Context? {
    return AppConfigDelegate.context
  }

  override fun isPrivateApiAccessEnabled(): Boolean = true

  override fun i(context: Context, log: JSONObject?) {
    if (log != null) {
      // Logs are always sent under the fixed type "ttnet".
      b_2.monitorCommonLog("ttnet", log)
    }
  }

  override fun ls(): Int {
    return AppConfigDelegate.aid
  }

  /**
   * Same provider as the integer read, so values written by e are visible here.
   */
  override fun q(context: Context, key: String?, defValue: String?): String? {
    return MultiProcessSharedProvider.eb(context).getString(key, defValue)
  }

  companion object TTNetDependCompanion

  private val TAG = "TTNetDepend"
}
