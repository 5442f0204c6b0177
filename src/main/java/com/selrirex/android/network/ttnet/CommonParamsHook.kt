/*
 * Acts as the network library's API hook: before common parameters are added to a URL or a
 * parameter map, it pushes current region, carrier region, version, network type and host ABI
 * values through s.bL. Those values are gathered again on every call, so a changed carrier region
 * or network type shows up on the next request. Verification parameters and parameters by level
 * are left empty, and API success and error callbacks do nothing.
 */
package com.selrirex.android.network.ttnet

import com.bytedance.common.utility.NetworkUtils
import com.bytedance.frameworks.baselib.network.http.BaseHttpRequestInfo
import com.bytedance.frameworks.baselib.network.http.NetworkParams
import com.bytedance.mira.Mira
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.device.RomDetector
import com.ss.android.common.applog.s
import com.ss.android.deviceregister.DeviceRegister

internal class CommonParamsHook : NetworkParams.ApiProcessHook {
  companion object CommonLogParams {
    /**
     * A saved manual region wins; with none saved, the ROM-reported region is used, and null from
     * that becomes an empty string.
     */
    private fun getCarrierRegion(): String {
      val carrierRegion = CarrierRegionSharedPs.getCarrierRegion()
      return when {
        carrierRegion != "" -> {
          carrierRegion
        }

        else -> {
          RomDetector.getCarrierRegion() ?: ""
        }
      }
    }

    fun applyCommonLogParams() {
      s.bL("region", AppConfigDelegate.region)
      s.bL("carrier_region", getCarrierRegion())
      s.bL("app_version", AppConfigDelegate.versionName)
      s.bL("net_type", NetworkUtils.getNetworkTypeFast(AppConfigDelegate.context).name)
      s.bL("host_abi", Mira.getHostAbi())
    }
  }

  override fun onTryInit() {
    // let the device register SDK initialize with its stored context
    DeviceRegister.sContext?.let { DeviceRegister.init(it, DeviceRegister.sChildMode) }
  }

  override fun addCommonParams(url: String, isAddTTNetHeader: Boolean): String {
    // Dynamic timeouts are switched off each time parameters are added, before anything else runs.
    NetworkParams.setDynamicTimeOutEnable(false)
    CommonLogParams.applyCommonLogParams()
    return s.addCommonParams(url, isAddTTNetHeader)
  }

  /**
   * Returns the URL unchanged and ignores the flag and extra arguments.
   */
  override fun addRequestVertifyParams(url: String, isAddCommonParam: Boolean, vararg any: Any?): String = url

  override fun getCommonParamsByLevel(level: Int): Map<String, String> = hashMapOf()
  /**
   * Both result callbacks are deliberately empty.
   */
  override fun handleApiError(url: String?, throwable: Throwable?, currentTimeMillis: Long, requestInfo: BaseHttpRequestInfo?) {
  }

  override fun handleApiOk(url: String?, currentTimeMillis: Long, requestInfo: BaseHttpRequestInfo?) {
  }

  override fun putCommonParams(params: MutableMap<*, *>?, isAddTTNetHeader: Boolean) {
    CommonLogParams.applyCommonLogParams()
    s.putCommonParams(params, isAddTTNetHeader)
  }
}
