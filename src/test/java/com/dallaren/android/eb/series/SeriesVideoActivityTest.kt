package com.dallaren.android.eb.series

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import com.bytedance.router.SmartRouter
import com.dallaren.android.eb.R
import com.dallaren.android.eb.home.HomeScreenTest
import com.dallaren.android.eb.home.HomeTests
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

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

    @Test
    fun aTouchOnTheSeekBarSeeksThere() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SeriesVideoActivity::class.java).putExtra("videoId", "v_dance_01")
        val activity = Robolectric.buildActivity(SeriesVideoActivity::class.java, intent).setup().get()
        HomeTests.waitFor { !activity.findViewById<android.widget.TextView>(R.id.a_e).text.isNullOrEmpty() }
        activity.findViewById<View>(R.id.qm).performClick()
        val seek = activity.findViewById<SeekBar>(R.id.a2e)
        // the seek bar takes the row between the played and the total time
        assertTrue(seek.width > activity.findViewById<View>(R.id.acl).width / 2)
        val at = IntArray(2).also { seek.getLocationInWindow(it) }
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            seek.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + seek.width / 2f, at[1] + seek.height / 2f, 0))
        }
        // paused, the player stands at the middle of the 3 s clip
        HomeTests.waitFor { activity.player!!.playProgress in 1400..1600 }
    }

    @Test
    fun aTapOnTheVideoTogglesTheControlBar() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SeriesVideoActivity::class.java).putExtra("videoId", "v_dance_01")
        val activity = Robolectric.buildActivity(SeriesVideoActivity::class.java, intent).setup().get()
        val bar = activity.findViewById<View>(R.id.acl)
        val video = activity.findViewById<View>(R.id.s3)
        val main = shadowOf(Looper.getMainLooper())
        // the bar shows at the start: a tap hides it, the next shows it again
        video.performClick()
        assertEquals(View.INVISIBLE, bar.visibility)
        main.idleFor(Duration.ofMillis(600))
        video.performClick()
        assertEquals(View.VISIBLE, bar.visibility)
        // hidden by its timer 3 s later, one tap brings it back
        main.idleFor(Duration.ofMillis(3000))
        assertEquals(View.INVISIBLE, bar.visibility)
        video.performClick()
        assertEquals(View.VISIBLE, bar.visibility)
    }
}
