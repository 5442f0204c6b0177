/*
 * Drives VideoPlayController on a Robolectric page. ExMediaPlayerManager is handed the controller,
 * through which play state keeps a MediaControlsView in step. The controller also moves the
 * VideoRenderView between its frame and a full-screen container under the page's root. The test
 * prepares and resumes a video, polls until it plays, taps the controls, then enters and leaves
 * full screen and checks where the render view hangs. The main looper is advanced by hand, with
 * real sleeps so work off the main thread can progress.
 */
package com.selrirex.android.common.ui.video

import android.os.Bundle
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import com.dallaren.android.eb.R
import com.dallaren.android.eb.media.song.SongInitializer
import com.dallaren.android.player.ExMediaPlayerManager
import com.dallaren.android.player.ExPlayerOption
import com.dallaren.android.player.IMediaPlayer
import com.selrirex.android.standard.ui.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoPlayControllerTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Runs once before any test of this class, so the server is up before the page and
            // player are built.
            standin.StandInServer.start()
        }
    }

    /** The song player's page: the video and its controls in a frame inside the page (li), as its layout holds them. */
    class Host : BaseActivity() {
        /**
         * The page's outer frame, given id li; the controller receives it and the full-screen
         * container is placed directly under it.
         */
        lateinit var root: FrameLayout
        /**
         * The 640x360 frame holding render and controls; outside full screen it is the render
         * view's parent.
         */
        lateinit var frame: FrameLayout
        lateinit var render: VideoRenderView
        lateinit var controls: MediaControlsView

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            render = VideoRenderView(this)
            controls = MediaControlsView(this)
            frame = FrameLayout(this).apply {
                // Render first, then controls at the same size, so the controls lie over the
                // video.
                addView(render, 640, 360)
                addView(controls, 640, 360)
            }
            root = FrameLayout(this).apply {
                id = R.id.li
                // The 40 left and 80 top margins place the frame inside the root instead of
                // filling it.
                addView(frame, FrameLayout.LayoutParams(640, 360).apply { setMargins(40, 80, 0, 0) })
            }
            setContentView(root)
        }
    }

    /**
     * Moves the main looper's clock forward by ms and runs whatever falls due, so posted UI work
     * and delays run without waiting in real time.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun thePlayerDrivesThePagesVideoAndControlsAndTheVideoGoesFullScreenAndBack() {
        // as the video page does before its view model sets the player up
        SongInitializer.execIfNeeded()
        // Every source Robolectric's MediaPlayer shadow sees gets a 3000 ms duration and no
        // preparation delay, so preparing can complete.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        val page = Robolectric.buildActivity(Host::class.java).setup().get()
        val clicks = mutableListOf<String>()
        page.controls.setOnControlViewListener(object : MediaControlsView.OnControlViewListener {
            override fun onPlayClick() { clicks += "play" }
            override fun onPauseClick() { clicks += "pause" }
            override fun onLoopOn() { clicks += "loop" }
            override fun onLoopOff() { clicks += "order" }
        })

        // as VideoPlayViewModel.setUpVideoRenderView does
        val controller = VideoPlayController(page.render, page.controls, page.root)
        // The controller is passed to the manager, which is how playback state reaches the
        // controls and render view.
        val manager = ExMediaPlayerManager(page, "ebVideo", ExPlayerOption(enableDataLoader = false), controller)
        // Building the manager has already put a TextureView in as the render view's first child.
        assertTrue(page.render.getChildAt(0) is TextureView)
        manager.prepare(false, "v_dance_01", "")
        manager.resume()
        // At most 250 rounds of 20 ms real sleep plus 20 ms of looper time, about five seconds;
        // the sleep lets off-main work run, the idle runs what it posted.
        for (n in 0 until 250) {
            if (manager.getPlayState() == IMediaPlayer.PLAYBACK_STATE_PLAYING) break
            Thread.sleep(20)
            idle(20)
        }
        assertEquals(IMediaPlayer.PLAYBACK_STATE_PLAYING, manager.getPlayState())

        // the controls follow the page's player: pause shows while it plays and pauses it
        idle(100)
        val pause = page.controls.findViewById<View>(R.id.aas)
        assertEquals(View.VISIBLE, pause.visibility)
        pause.performClick()
        // The pause tap clears play-when-ready on the manager and reaches the listener once, as
        // pause.
        assertFalse(manager.isPlayWhenReady())
        assertEquals(listOf("pause"), clicks)
        // The aar view is the loop toggle here: its tap reaches the listener as onLoopOn.
        page.controls.findViewById<View>(R.id.aar).performClick()
        assertEquals(listOf("pause", "loop"), clicks)

        // Entering full screen reparents the render view into a container with id lj that sits
        // directly under root.
        controller.enterWindowFullscreen(false)
        assertTrue(controller.isFullScreenStatus())
        val container = page.render.parent as View
        assertEquals(R.id.lj, container.id)
        assertSame(page.root, container.parent)
        // A second of looper time lets the full-screen switch's posted work finish before leaving
        // it.
        idle(1000)

        controller.exitWindowFullscreen()
        idle(1000)
        assertFalse(controller.isFullScreenStatus())
        // Leaving full screen returns the render view to the same frame it started in.
        assertSame(page.frame, page.render.parent)
        manager.release(false)
    }
}
