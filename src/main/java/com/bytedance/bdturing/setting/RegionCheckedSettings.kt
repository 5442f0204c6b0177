/*
 * Wraps another SettingsProvider and passes every property straight through, checking only region
 * against the names it accepts.
 */
package com.bytedance.bdturing.setting

import android.os.Looper
import com.bytedance.bdturing.BdTuringConfig
import com.bytedance.bdturing.BdTuringLogger
import com.bytedance.bdturing.net.HttpClient

class RegionCheckedSettings(private val delegate: SettingsProvider) : SettingsProvider {
    override val region: String
        get() {
            // Read once so that the check and the return see the same value, even if the delegate
            // computes it on each call.
            val region = delegate.region
            // Accepted values are the names of REGION_CN, REGION_SINGAPOER, REGION_USA_EAST,
            // REGION_INDIA and REGION_BOE. An unknown region throws only when
            // BdTuringLogger.isDebug is set; otherwise it is returned unchanged and reaches
            // whatever reads region.
            if (region != BdTuringConfig.RegionType.REGION_CN.getName()
                    && region != BdTuringConfig.RegionType.REGION_SINGAPOER.getName()
                    && region != BdTuringConfig.RegionType.REGION_USA_EAST.getName()
                    && region != BdTuringConfig.RegionType.REGION_INDIA.getName()
                    && region != BdTuringConfig.RegionType.REGION_BOE.getName()) {
                if (BdTuringLogger.isDebug) {
                    throw RuntimeException("not support this region")
                }
            }
            return region
        }
    override val appVersion: String
        get() = delegate.appVersion
    override val channel: String
        get() = delegate.channel
    override val appName: String
        get() = delegate.appName
    override val appId: String
        get() = delegate.appId
    override val sDKVersion: String
        get() = delegate.sDKVersion
    override val deviceId: String
        get() = delegate.deviceId
    override val token: String
        get() = delegate.token
    override val networkClient: HttpClient
        get() = delegate.networkClient
    override val locale: String
        get() = delegate.locale
    override val looper: Looper
        get() = delegate.looper
}
