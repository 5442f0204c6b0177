package com.dallaren.android.eb.task

import com.bytedance.lego.init.InitTaskDispatcher
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.home.HomeTests
import com.dallaren.android.eb.home.impl.MainActivity
import com.dallaren.android.eb.launcher.Agreement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog

/**
 * The start's tasks (task/): the agreement lets the application's run (local store, privacy anchor,
 * Slardar, push, network, router, settings, account, global config, share), the main screen's
 * resume the rest (course resources, feedback, mini-game, praise dialog, song, gecko preload,
 * plugin download); none of them fails.
 */
class StartTasksTest : StandInTest() {
    @Test
    fun theStartsTasksRunWithoutFailing() {
        val ran = Agreement.accept()
        assertTrue(ran.toString(), ran.containsAll(listOf("LocalStoreInitTask", "PrivacyAnchorTask", "SlardarInitTask",
            "PushInitTask", "NetworkInitTask", "SmartRouterInitTask", "SettingsInitTask", "AccountInitTask",
            "tcc_config_init_task_id", "ShareInitTask")))

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val onResume = listOf("CourseResourceManagerInitTask", "FeedbackerInitTask", "MiniGameInitTask",
            "PraiseDialogInitTask", "SongInitTask", "preload_gecko_info_task", "MIRA_PLUGIN_DOWNLOAD_TASK_ID")
        HomeTests.waitFor { onResume.all(InitTaskDispatcher.taskManager::isDone) }
        val failed = ShadowLog.getLogs().filter { it.msg.startsWith("task ") && it.msg.endsWith(" failed") }
            .map { "${it.msg}: ${it.throwable}" }
        assertEquals(emptyList<String>(), failed)
        controller.pause().stop().destroy()
    }
}
