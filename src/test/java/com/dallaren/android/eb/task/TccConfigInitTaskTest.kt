package com.dallaren.android.eb.task

import com.dallaren.android.appcontext.TestServices
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.impl.GlobalConfigCache
import com.dallaren.android.eb.launcher.Agreement
import org.junit.Test

/** The start's TCC config task fetches the app's global config (getAppGlobal); the cache then answers with the server's. */
class TccConfigInitTaskTest : StandInTest() {
    @Test
    fun theServersConfigReplacesTheBuiltInOne() {
        Agreement.accept()
        TestServices.waitFor { GlobalConfigCache.getConfig()?.userInfoConfig?.vipBubble == "Read every day" }
    }
}
