package com.dallaren.android.eb.lifecycle

import com.bytedance.lego.init.InitScheduler
import com.bytedance.lego.init.InitTaskDispatcher
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start: the scheduler is configured, the task graph collected, the all-process attach
 * task run, and the application's periods opened and closed in order.
 */
@RunWith(RobolectricTestRunner::class)
class TaskApplicationLifecycleTest {
    @Test
    fun startRunsTheApplicationStages() {
        StartForTests.start()
        assertTrue(InitScheduler.config.isMainProcess)
        assertTrue(InitTaskDispatcher.inited)
        assertNotNull(RxJavaPlugins.getErrorHandler())
    }
}
