/*
 * Checks that the runtime's start moves a game's folder from the external cache's user/<prefix>
 * path into the user sandbox. It writes a save file at the old place, accepts the agreement and
 * runs the mini-game init task. It then polls for the move before checking the file's content,
 * that the old folder is gone, and the transfer manager's flag for that folder.
 */
package com.tt.xs.miniapp.filetransfer

import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.task.MiniGameInitTask
import com.tt.xs.miniapp.util.SandboxDirs
import com.tt.xs.miniapphost.delegate.MiniAppDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The runtime's first start moves each game's old user folder into the sandbox. */
@RunWith(RobolectricTestRunner::class)
class MiniAppUserDirTransferTest {
    @Test
    fun theFirstStartMovesOldUserFoldersIntoTheSandbox() {
        val app = RuntimeEnvironment.getApplication()
        val prefix = MiniAppDelegate.getInstance().appPrefix
        val old = File(SandboxDirs.getExternalCacheDir(app), "user/$prefix/tt_saved_game")
        old.mkdirs()
        File(old, "save.json").writeText("{\"level\":3}")

        Agreement.accept()
        // the start's task that sets up the mini-game runtime once the home screen shows
        MiniGameInitTask().run()

        val moved = File(SandboxDirs.getUserSandboxFile(app, "tt_saved_game"), "save.json")
        val until = System.currentTimeMillis() + 5000
        // run() may return before the move ends, so the loop waits every 20 ms until the file is
        // at the new place and the old folder is gone, or five seconds pass; the asserts then
        // report what is missing.
        while (!(moved.exists() && !old.exists()) && System.currentTimeMillis() < until) {
            Thread.sleep(20)
        }
        assertEquals("{\"level\":3}", moved.readText())
        assertFalse(old.exists())
        assertTrue(MiniAppUserDirTransferManager.instance.isUseNewUserDirPath("tt_saved_game"))
    }
}
