package com.dallaren.android.eb.impl

import com.dallaren.android.appcontext.TestServices
import com.dallaren.android.eb.NetworkServices
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** The start's TCC config task (GlobalConfigCache.init) fetches the app's global config; the cache then answers with the server's. */
@RunWith(RobolectricTestRunner::class)
class GlobalConfigCacheTest {
    @Test
    fun theServersConfigReplacesTheBuiltInOne() {
        StandInServer.start()
        NetworkServices.register()
        NetworkServices.start()
        GlobalConfigCache.init()
        TestServices.waitFor { GlobalConfigCache.getConfig()?.userInfoConfig?.vipBubble == "Read every day" }
    }
}
