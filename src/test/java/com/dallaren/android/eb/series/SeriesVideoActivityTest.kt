package com.dallaren.android.eb.series

import android.view.View
import com.bytedance.router.SmartRouter
import com.dallaren.android.eb.R
import com.dallaren.android.eb.home.HomeScreenTest
import com.dallaren.android.eb.home.HomeTests
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/** The series video player: //book_series/play_video loads the topic's video into the engine and plays it. */
class SeriesVideoActivityTest : HomeScreenTest() {
    override fun services() {
        super.services()
        // the device's decoder: every stream is a 3 s clip
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
    }

    @Test
    fun theRouteOpensThePlayerAndTheVideoStarts() {
        SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//book_series/play_video").withParam("videoId", "v_dance_01").open()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SeriesVideoActivity::class.java.name, opened.component?.className)

        val activity = Robolectric.buildActivity(SeriesVideoActivity::class.java, opened).setup().get()
        val total = activity.findViewById<android.widget.TextView>(R.id.a_e)
        val loading = activity.findViewById<View>(R.id.tr)
        // Rendering starts: the loading view goes and the control bar shows the video's length.
        HomeTests.waitFor { loading.visibility == View.GONE && !total.text.isNullOrEmpty() }
    }
}
