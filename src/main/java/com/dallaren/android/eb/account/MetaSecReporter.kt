/*
 * Looks up c.fS by the app's aid string and passes it a token, or the two AppLog identifiers. Any
 * null value, including a null lookup result, means the matching call is skipped.
 */
package com.dallaren.android.eb.account

import com.bytedance.mobsec.metasec.ml.c
import com.dallaren.android.appcontext.AppConfigDelegate
import com.ss.android.common.applog.AppLog

object MetaSecReporter {
    @JvmField
    var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null


    fun applyToken(token: String?) {
        val meta = c.fS(AppConfigDelegate.aid.toString())
        meta?.fP(token)
    }

    /**
     * Each identifier is passed on separately, so one that is null does not block the other.
     */
    fun syncDeviceIds() {
        val metaSecAdapter = c.fS(AppConfigDelegate.aid.toString())

        val serverDeviceId = AppLog.getServerDeviceId()
        serverDeviceId?.let {
            metaSecAdapter?.fQ(serverDeviceId)
        }

        val deviceIdString = AppLog.jG()
        deviceIdString?.let {
            metaSecAdapter?.fR(deviceIdString)
        }
    }
}
