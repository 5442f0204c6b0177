/*
 * Reads the WX_APP_ID meta-data value from the application manifest once and caches it for all
 * later calls.
 */
package com.dallaren.android.pay

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.dallaren.android.appcontext.AppConfigDelegate
import java.util.concurrent.atomic.AtomicBoolean

object WxAppIdProvider {

    private val loaded = AtomicBoolean(false)

    private var wxAppId: String = ""

    fun readWxAppId(): String {
        // compareAndSet lets only the first caller run the lookup; every later call returns the
        // stored value.
        if (loaded.compareAndSet(false, true)) {
            var wxId = ""
            try {
                val info: ApplicationInfo? =
                    AppConfigDelegate.application.packageManager.getApplicationInfo(
                        AppConfigDelegate.application.packageName,
                        PackageManager.GET_META_DATA
                    )
                wxId = info?.metaData?.getString("WX_APP_ID") ?: ""
            } catch (e: Exception) {
                //can ignore
            }
            // A failed lookup or a missing key leaves the value empty, and the lookup is never
            // retried.
            wxAppId = wxId
        }

        return wxAppId
    }

}
