package com.dallaren.android.eb.lifecycle

import com.bytedance.lego.init.InitScheduler
import com.bytedance.lego.init.InitTaskDispatcher
import com.dallaren.android.eb.account.AccountServices
import com.dallaren.android.eb.task.FlagHolder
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
        val manager = InitTaskDispatcher.taskManager
        val tasks = manager.taskMap.values.filter { info ->
            !info.isStageMarker && info.parents.any { it.startsWith("APP_") } }.map { it.id }
        assertTrue(tasks.containsAll(listOf("NetworkInitTask", "SlardarInitTask", "AllProcessTrivialShortOnCreateInitTask")))
        // the privacy anchor holds the tasks after it until the agreement is accepted
        FlagHolder.postFlag(true)
        AccountServices.waitFor("the start's tasks") { tasks.all(manager::isDone) }
    }
}
