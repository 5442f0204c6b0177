package com.dallaren.android.eb.media.dataloader

import android.os.Looper
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.store.api.ExPathDelegator
import com.dallaren.android.eb.task.SongInitTask
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The video preloader, as a page's media bridge asks it (common.loadMedia): the video is fetched,
 * through the app's network client, into the data loader's cache before it is played.
 */
class VideoPreloaderTest : StandInTest() {
    @Test
    fun aPreloadedVideoIsInTheCacheWhenItIsDone() {
        Agreement.accept()
        // the task the home screen's first resume runs: the media engine with the app's network client
        SongInitTask().run()
        var done = false
        VideoPreloader.preloadVideo("v-song-2") { done = true }
        val end = System.currentTimeMillis() + 20_000
        while (!done && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done)
        val cached = File(ExPathDelegator.generateDirInCache("tt_video_cache"), "v-song-2")
        assertTrue(cached.length() > 0)
    }
}
