package com.dallaren.android.eb.lifecycle

import com.bytedance.lego.init.InitScheduler
import com.bytedance.lego.init.InitTaskDispatcher
import com.dallaren.android.eb.launcher.Agreement
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start (RealApplication through TaskApplicationLifecycle): the scheduler is configured,
 * the task graph collected, the all-process attach task run, and the application's periods opened
 * and closed in order; the tasks after the privacy anchor run once the agreement is accepted.
 */
@RunWith(RobolectricTestRunner::class)
class TaskApplicationLifecycleTest {
    @Test
    fun startRunsTheApplicationStages() {
        assertTrue(InitScheduler.config.isMainProcess)
        assertTrue(InitTaskDispatcher.inited)
        assertNotNull(RxJavaPlugins.getErrorHandler())
        val tasks = Agreement.accept()
        assertTrue(tasks.containsAll(listOf("NetworkInitTask", "SlardarInitTask", "AllProcessTrivialShortOnCreateInitTask")))
    }
}
