package com.dallaren.android.eb.media.song

import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.store.api.ExPathDelegator
import com.dallaren.android.eb.task.SongInitTask
import com.dallaren.android.player.PlayerManager
import com.dallaren.android.song.ExSongManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The song initializer, from the start's song task: the song manager gets its audio player and the
 * players their media cache, once; the extension tab's and the song player's later calls keep them.
 */
class SongInitializerTest : StandInTest() {
    @Test
    fun theSongPlayerIsSetUpOnceWithTheMediaCache() {
        Agreement.accept()
        // the task the home screen's first resume runs
        SongInitTask().run()
        val player = ExSongManager.getCurrentPlayer()
        assertTrue(player != null && PlayerManager.hasInit)
        assertEquals(ExPathDelegator.MEDIA, PlayerManager.cacheDir)

        // as the extension tab does when it opens
        SongInitializer.execIfNeeded()
        assertSame(player, ExSongManager.getCurrentPlayer())
    }
}
