package com.tt.xs.miniapp.settings.data

import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.task.MiniGameInitTask
import com.tt.xs.miniapp.settings.keys.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

/** The runtime's start fetches its settings from the server and keeps them for its readers. */
@RunWith(RobolectricTestRunner::class)
class SettingsManagerTest {
    @Test
    fun theStartFetchesAndKeepsTheRuntimesSettings() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()

        Agreement.accept()
        // the start's task that sets up the mini-game runtime once the home screen shows
        MiniGameInitTask().run()

        val until = System.currentTimeMillis() + 5000
        while (SettingsDAO.getSettingsJSONObject(app) == null && System.currentTimeMillis() < until) {
            Thread.sleep(20)
        }
        val kept = SettingsDAO.getSettingsJSONObject(app)!!.getJSONObject("mgl_file_system_config")
        assertEquals(10, kept.getInt("max_transfer_retry_times"))
        assertEquals(1, SettingsDAO.getInt(app, 0, Settings.MGL_FILE_SYSTEM_CONFIG,
            Settings.MglFileSystemConfig.TRANSFER_USER_DIR_SWITCH))
    }
}
