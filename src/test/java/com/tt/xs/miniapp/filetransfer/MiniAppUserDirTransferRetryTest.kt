package com.tt.xs.miniapp.filetransfer

import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.task.MiniGameInitTask
import com.tt.xs.miniapp.mmkv.MMKVUtil
import com.tt.xs.miniapp.util.SandboxDirs
import com.tt.xs.miniapphost.delegate.MiniAppDelegate
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * A game folder that cannot be moved on the last allowed start stays where it is. (The runtime
 * starts once a process, so this start has its own class beside MiniAppUserDirTransferTest.)
 */
@RunWith(RobolectricTestRunner::class)
class MiniAppUserDirTransferRetryTest {
    @Test
    fun aFolderStillUnmovedAtTheRetryLimitIsKeptAndTheTransferNotCompleted() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = MMKVUtil.getPreferences(app, "sp_mgl_user_transfer")
        // nine earlier starts left folders unmoved; the limit is 10
        prefs.edit().putInt("__transfer_retry_times__", 9).commit()
        val prefix = MiniAppDelegate.getInstance().appPrefix
        val old = File(SandboxDirs.getExternalCacheDir(app), "user/$prefix/tt_stuck_game")
        old.mkdirs()
        File(old, "save.json").writeText("{\"level\":3}")
        // a folder where the copy must write the file makes the copy fail
        File(SandboxDirs.getUserSandboxFile(app, "tt_stuck_game"), "save.json/x").mkdirs()

        Agreement.accept()
        // the start's task that sets up the mini-game runtime once the home screen shows
        MiniGameInitTask().run()

        val until = System.currentTimeMillis() + 5000
        while (prefs.getInt("__transfer_retry_times__", 0) == 9
            && !prefs.getBoolean("__transfer_completed__", false) && System.currentTimeMillis() < until) {
            Thread.sleep(20)
        }
        assertFalse(prefs.getBoolean("__transfer_completed__", false))
        assertTrue(File(old, "save.json").exists())
        assertFalse(MiniAppUserDirTransferManager.instance.isUseNewUserDirPath("tt_stuck_game"))
    }
}
