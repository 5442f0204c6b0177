package com.dallaren.android.eb.task

import com.dallaren.android.appcontext.TestServices
import com.dallaren.android.eb.NetworkServices
import com.dallaren.android.eb.impl.GlobalConfigCache
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** The start's TCC config task fetches the app's global config (getAppGlobal); the cache then answers with the server's. */
@RunWith(RobolectricTestRunner::class)
class TccConfigInitTaskTest {
    @Test
    fun theServersConfigReplacesTheBuiltInOne() {
        StandInServer.start()
        NetworkServices.register()
        NetworkServices.start()
        TccConfigInitTask().run()
        TestServices.waitFor { GlobalConfigCache.getConfig()?.userInfoConfig?.vipBubble == "Read every day" }
    }
}
