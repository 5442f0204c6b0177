package com.dallaren.android.eb.account

import android.content.Context
import android.util.DisplayMetrics
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.bdturing.BdTuringConfig
import com.bytedance.bdturing.a_2
import com.bytedance.bdturing.verify.request.e
import com.dallaren.android.activity_stack.ActivityStack
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.log.LogDelegator
import com.ss.android.account.a.a
import com.ss.android.common.applog.AppLog
import java.util.Locale

/**
 * Holds at most one verifier, built in dF. Until dF has run, verifier is null and every call on it
 * is skipped.
 */
class BdTuringVerifier : a {

    private var verifier: a_2? = null

    override fun dF(context: Context): Boolean {
        val config = BdTuringConfig.a().run {
            bf(AppConfigDelegate.aid.toString())
            bg(AppConfigDelegate.appName)
            bh(AppConfigDelegate.versionName)
            bi(Locale.getDefault().language)
            bj(AppConfigDelegate.channel)
            this.a(BdTuringEventSink)

            bl(AppLog.getServerDeviceId())
            bk(AppLog.jG())
            // The region follows the same isUseBoe switch that GglCookieRefresher uses to pick its
            // host.
            val region = if (AppConfigDelegate.isUseBoe) {
                BdTuringConfig.RegionType.REGION_BOE
            } else {
                BdTuringConfig.RegionType.REGION_CN
            }
            b(region)
            ac(context)
        }
        // Each call builds a new verifier and replaces any earlier one, and the result is always
        // true.
        verifier = a_2.a.Ms.a(config)
        return true
    }

    override fun apm(): Boolean = false

    override fun a(challengeCode: Int, decisionConf: String?, callback: a.a_2) {
        LogDelegator.d("BdTruingImpl", "showVerifyDialog challengeCode=$challengeCode, decisionConf=$decisionConf")
        val deviceId = AppLog.getServerDeviceId()
        val did = AppLog.jG()
        // Device ids are re-read for every dialog, so ids that become available after dF are still
        // passed.
        verifier?.jC()?.run {
            be(deviceId)
            bd(did)
            U(challengeCode)
        }
        val foregroundActivity = ActivityStack.getTopActivity()
        // The density is only logged. For example, a 440 dpi device gives 440 / 160 = 2.75.
        val density = (DisplayMetrics.DENSITY_DEVICE_STABLE).toFloat() / DisplayMetrics.DENSITY_DEFAULT
        LogDelegator.d("BdTruingImpl", "foregroundActivity=$foregroundActivity, $density")
        // A null decisionConf is sent as an empty string.
        verifier?.a(foregroundActivity, e(decisionConf ?: ""), VerifyResultCallback(callback))
        (foregroundActivity as? ComponentActivity)?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    verifier?.jB()
                }
            }
        })
    }
}
