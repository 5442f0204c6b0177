/*
 * Sets up and shows an interactive risk verification built on BdTuringManager. dF builds a
 * BdTuringConfig from app settings and AppLog identifiers and stores the manager that init
 * returns. a() then refreshes identifiers and the challenge code on that config, shows the dialog
 * over the top activity and hands the outcome to VerifyResultCallback. dF must run before a();
 * until it does, verifier stays null, so a() shows nothing and never invokes the callback.
 */
package com.dallaren.android.eb.account

import android.content.Context
import android.util.DisplayMetrics
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.bdturing.BdTuringConfig
import com.bytedance.bdturing.BdTuringManager
import com.bytedance.bdturing.verify.request.RiskInfoRequest
import com.dallaren.android.activity_stack.ActivityStack
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.log.LogDelegator
import com.ss.android.account.a.a
import com.ss.android.common.applog.AppLog
import java.util.Locale

class BdTuringVerifier : a {

    /**
     * Set only by dF, and read by a() and by the lifecycle observers that a() registers.
     */
    private var verifier: BdTuringManager? = null

    override fun dF(context: Context): Boolean {
        val config = BdTuringConfig.Builder().run {
            appId(AppConfigDelegate.aid.toString())
            appName(AppConfigDelegate.appName)
            appVersion(AppConfigDelegate.versionName)
            language(Locale.getDefault().language)
            channel(AppConfigDelegate.channel)
            eventObserver(BdTuringEventSink)

            // Identifiers are read at init time here and are read again in a() before each dialog.
            deviceId(AppLog.getServerDeviceId())
            installId(AppLog.jG())
            // The isUseBoe flag picks REGION_BOE; otherwise REGION_CN is used.
            val region = if (AppConfigDelegate.isUseBoe) {
                BdTuringConfig.RegionType.REGION_BOE
            } else {
                BdTuringConfig.RegionType.REGION_CN
            }
            regionType(region)
            build(context)
        }
        // The config goes to the process-wide Holder.INSTANCE, and the manager that init returns
        // is kept for later dialogs.
        verifier = BdTuringManager.Holder.INSTANCE.init(config)
        return true
    }

    /**
     * Always false, whatever state this object is in.
     */
    override fun apm(): Boolean = false

    /**
     * The same AppLog values are written into the live config on every call, so each dialog gets
     * the challenge code and identifiers as they are when it opens.
     */
    override fun a(challengeCode: Int, decisionConf: String?, callback: a.a_2) {
        LogDelegator.d("BdTruingImpl", "showVerifyDialog challengeCode=$challengeCode, decisionConf=$decisionConf")
        val deviceId = AppLog.getServerDeviceId()
        val did = AppLog.jG()
        verifier?.getConfig()?.run {
            setDeviceId(deviceId)
            setInstallId(did)
            setChallengeCode(challengeCode)
        }
        val foregroundActivity = ActivityStack.getTopActivity()
        // This value is only logged. For example, a stable density of 480 divided by
        // DENSITY_DEFAULT (160) gives 3.0.
        val density = (DisplayMetrics.DENSITY_DEVICE_STABLE).toFloat() / DisplayMetrics.DENSITY_DEFAULT
        LogDelegator.d("BdTruingImpl", "foregroundActivity=$foregroundActivity, $density")
        // A null decisionConf becomes an empty string, and the callback is wrapped so the
        // library's success and failure results reach it.
        verifier?.showVerifyDialog(foregroundActivity, RiskInfoRequest(decisionConf ?: ""), VerifyResultCallback(callback))
        (foregroundActivity as? ComponentActivity)?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    verifier?.dismissVerifyDialog()
                }
            }
        })
    }
}
