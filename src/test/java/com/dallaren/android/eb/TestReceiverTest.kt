package com.dallaren.android.eb

import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The test broadcasts that act on the top tracked activity pass when no activity is tracked. */
@RunWith(RobolectricTestRunner::class)
class TestReceiverTest {
    @Test
    fun aTestBroadcastWithNoTrackedActivityPasses() {
        val app = RuntimeEnvironment.getApplication()
        TestReceiver().onReceive(app, Intent().putExtra("test", 102))
        TestReceiver().onReceive(app, Intent().putExtra("test", 28))
    }
}
